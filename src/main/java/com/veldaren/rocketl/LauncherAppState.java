package com.veldaren.rocketl;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.veldaren.rocketl.experiments.ExperimentManager;
import com.veldaren.rocketl.profiles.Profile;
import com.veldaren.rocketl.themes.ThemeLauncherManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's state shared by its screens: experiment flags, the icon cache, the grid and the
 * active drawer profile.
 */
public class LauncherAppState {

    private static LauncherAppState sInstance;

    private final Context mContext;
    private final ExperimentManager mExperimentManager;
    private final IconCache mIconCache;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private Profile mProfile;

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppState(LauncherApp.application);
        }
        return sInstance;
    }

    private LauncherAppState(Context context) {
        mContext = context.getApplicationContext();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // In-app defaults of the keys that are parsed (a number, a colour), read before any fetch.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("limit_modern_layout_api", "26");
        defaults.put("all_apps_background_color", "#E6FFFFFF");
        remoteConfig.setDefaults(defaults);
        mExperimentManager = new ExperimentManager(remoteConfig);
        mInvariantDeviceProfile = new InvariantDeviceProfile(mContext);
        mIconCache = new IconCache(mContext, mInvariantDeviceProfile);
        ThemeLauncherManager.getInstance().init(mIconCache);
    }

    public Context getContext() {
        return mContext;
    }

    public ExperimentManager getExperimentManager() {
        return mExperimentManager;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }

    public Profile getProfile() {
        return mProfile;
    }

    /** Makes the profile the app drawer's filter; null shows every app. */
    public void setProfile(Profile profile, Runnable onApplied) {
        mProfile = profile;
        if (onApplied != null) {
            onApplied.run();
        }
    }
}
