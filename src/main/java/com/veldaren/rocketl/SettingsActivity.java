/*
 * Shows the launcher preferences, stored in a named shared-preferences file. When the resources
 * allow rotation by default, the rotation switch is removed. Otherwise a content observer follows
 * the system auto-rotate setting and greys the switch out while that setting is off; the fragment
 * registers it in onCreate and unregisters it in onDestroy.
 */
package com.veldaren.rocketl;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.mobi.sportshub.R;

public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(
                android.R.id.content, new LauncherSettingsFragment()).commit();
    }

    private static class SystemDisplayRotationLockObserver extends ContentObserver {

        private final Preference mRotationPref;
        private final ContentResolver mResolver;

        public SystemDisplayRotationLockObserver(Preference rotPref, ContentResolver resolver) {
            // The Handler binds to the constructing thread's looper, here the fragment's UI
            // thread, so onChange can update the preference directly.
            super(new Handler());
            mRotationPref = rotPref;
            mResolver = resolver;
        }

        @Override
        public void onChange(boolean selfChange) {
            // A missing setting defaults to 1 and keeps the switch enabled; any other stored value
            // disables it and shows the blocked summary.
            boolean enabled = Settings.System.getInt(mResolver,
                    Settings.System.ACCELEROMETER_ROTATION, 1) == 1;
            mRotationPref.setEnabled(enabled);
            mRotationPref.setSummary(enabled ? R.string.allow_rotation_desc :
                R.string.allow_rotation_blocked_desc);
        }
    }

    public static class LauncherSettingsFragment extends PreferenceFragment {

        private SystemDisplayRotationLockObserver mRotationLockObserver;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Configure the preference manager
            PreferenceManager prefManager = getPreferenceManager();
            prefManager.setSharedPreferencesName("com.mobi.sportshub.prefs");

            addPreferencesFromResource(R.xml.launcher_preferences);

            Preference rotationPref = findPreference("pref_allowRotation");
            if (getResources().getBoolean(R.bool.allow_rotation)) {
                // Launcher supports rotation by default. No need to show this setting.
                getPreferenceScreen().removePreference(rotationPref);
            } else {
                // Initialize the UI once
                ContentResolver resolver = getActivity().getContentResolver();
                mRotationLockObserver = new SystemDisplayRotationLockObserver(
                        rotationPref, resolver);
                resolver.registerContentObserver(
                        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                        false, mRotationLockObserver);
                // Called once by hand so the preference matches the current setting before any
                // change notification arrives.
                mRotationLockObserver.onChange(true);

                rotationPref.setDefaultValue(Utilities.getAllowRotationDefaultValue(getActivity()));
            }
        }

        @Override
        public void onDestroy() {
            // Null when the rotation preference was removed, because no observer was registered in
            // that case.
            if (mRotationLockObserver != null) {
                getActivity().getContentResolver().unregisterContentObserver(mRotationLockObserver);
                mRotationLockObserver = null;
            }
            super.onDestroy();
        }
    }
}
