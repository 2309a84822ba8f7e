/*
 * Exercises the settings screens. A helper reaches the launcher settings list by tapping through
 * the home screen's drawer and the main settings screen. The tests then change the search engine,
 * turn the news panel off, flip the vibrate toggle, and enable rotation from the app-preferences
 * screen. Each screen is built from the intent the previous one started, so a wrong target fails
 * the class-name checks on the way. Settings go into the shared SettingsItemPresenter, and the
 * after-method turns news back on.
 */
package com.veldaren.rocketl.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.veldaren.rocketl.TestSupport.confirmLatestDialog;
import static com.veldaren.rocketl.TestSupport.drawerIcon;
import static com.veldaren.rocketl.TestSupport.laidOut;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.SettingsActivity;
import com.veldaren.rocketl.themes.packs.IconPackChooserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Starts the home screen, opens settings from the drawer, and checks that the theme button
     * leads to the icon pack chooser. It then returns the launcher settings activity, built from
     * the intent the launcher button starts.
     */
    private static SettingsLauncherActivity openLauncherSettings() {
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        drawerIcon(launcher, SettingsMainActivity.class.getName()).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsMainActivity.class.getName(), settings.getComponent().getClassName());
        SettingsMainActivity main = Robolectric.buildActivity(SettingsMainActivity.class, settings).setup().get();

        main.findViewById(R.id.imageButton_settings_theme).performClick();
        // This takes the theme button's intent off the queue, so the next getNextStartedActivity
        // returns the launcher button's intent.
        assertEquals(IconPackChooserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.imageButton_settings_launcher).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsLauncherActivity.class.getName(), list.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsLauncherActivity.class, list).setup().get();
    }

    /**
     * Idles the main looper first so the list's data has arrived, then lays out and returns the
     * RecyclerView.
     */
    private static RecyclerView rows(SettingsLauncherActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return laidOut(activity.findViewById(R.id.recyclerView_settings_launcher_main));
    }

    /**
     * Reads each laid-out row's label in child order, so index 0 is the top row.
     */
    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(R.id.textView_settings_item)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the entry in the latest dialog's list whose item equals choice; if none matches,
     * nothing is clicked. The looper is idled either way so the click's effects land.
     */
    private static void pick(String choice) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (choice.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSearchEngineChosenInTheLauncherSettingsIsSaved() {
        SettingsLauncherActivity activity = openLauncherSettings();
        RecyclerView rows = rows(activity);
        List<String> texts = texts(rows);
        // Row 0 is News, row 2 is Weather Animation, and row 1 shows the current engine after
        // "Search Engine: ".
        assertEquals(List.of("News", "Weather Animation"), List.of(texts.get(0), texts.get(2)));
        assertTrue(texts.get(1).startsWith("Search Engine: "));

        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A confirmation comes before the engine list. Once it is confirmed, the list dialog is
        // the latest one, which pick reads.
        confirmLatestDialog();
        pick("Bing");

        // The same row views are read again, so the label was updated in place.
        assertEquals("Search Engine: Bing", texts(rows).get(1));
        // "Bing" is stored as its search URL prefix, the form the search screen appends a query
        // to.
        assertEquals("https://www.bing.com/search?q=", SettingsItemPresenter.getInstance(activity).getEnabledSearchEngine());
    }

    @After
    public void newsOnAgain() {
        // The presenter is shared and the news test turns news off, so it is turned back on for
        // later tests.
        SettingsItemPresenter.getInstance(RuntimeEnvironment.getApplication()).setNewsContentEnabled(true);
    }

    @Test
    public void turningNewsOffAfterConfirmationClosesAndKeepsClosedTheNewsPanel() {
        SettingsLauncherActivity activity = openLauncherSettings();
        assertTrue(SettingsItemPresenter.getInstance(activity).isNewsContentEnabled());
        rows(activity).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning news off takes two confirmations in a row, each on the dialog that is latest at
        // that moment.
        confirmLatestDialog();
        confirmLatestDialog();

        Intent toLauncher = shadowOf(activity).getNextStartedActivity();
        // The settings screen tells the launcher with this action and closes itself.
        assertEquals("com.mobi.sportshub.action.DISABLE_NEWS", toLauncher.getAction());
        assertFalse(SettingsItemPresenter.getInstance(activity).isNewsContentEnabled());
        assertTrue(activity.isFinishing());

        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_NEWS")).setup().get();
        // A launcher opened with the view-news action shows no panel while news is off.
        assertNull(launcher.getShownPanel());
    }

    @Test
    public void theVibrateToggleSetsTheRingerAndUncheckingItRingsAgain() {
        SettingsMainActivity main = Robolectric.buildActivity(SettingsMainActivity.class).setup().get();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        ToggleButton vibrate = main.findViewById(R.id.toggleButton_settings_vibrate);
        // Each click flips the toggle: on sets the ringer to vibrate, off sets it to normal.
        vibrate.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        vibrate.performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void theAppPreferencesRotationSwitchLetsTheHomeScreenTurn() {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app, so the check below shows that the app's own
        // SettingsActivity answers the app-preferences intent.
        Intent preferences = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
        assertEquals(SettingsActivity.class.getName(),
                app.getPackageManager().resolveActivity(preferences, 0).activityInfo.name);
        ActivityController<MainLauncher> home = Robolectric.buildActivity(MainLauncher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Before the switch is set, the home screen requests no-sensor orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, home.get().getRequestedOrientation());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, preferences).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        SwitchPreference rotation = (SwitchPreference) fragment.findPreference("pref_allowRotation");
        assertTrue(rotation.isEnabled());
        rotation.setChecked(true);
        // The new value takes effect on the home screen only after a pause and resume, which turn
        // the orientation to unspecified.
        home.pause().resume();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, home.get().getRequestedOrientation());
    }
}
