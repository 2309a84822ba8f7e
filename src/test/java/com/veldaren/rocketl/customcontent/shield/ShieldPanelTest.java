/*
 * Exercises the launcher's app-lock panel and the lock screens around it. The areas covered are
 * listing installed apps from the shield database, locking one, renaming on refresh, search
 * filtering, the drawer's rate-us dialog, the work that copies the launcher's app list into the
 * database, and setting and entering a pin for a locked app. row() and stored() read state from
 * two sides: the laid-out list rows, and the DAO entries queried off the main thread through
 * offMain. waitFor polls for the asynchronous results. enterCode() taps the pin pad fragment, and
 * startedSoFar() and waitUntilStarted() collect the activities the launcher starts.
 */
package com.veldaren.rocketl.customcontent.shield;

import static com.veldaren.rocketl.TestSupport.drawerIcon;
import static com.veldaren.rocketl.TestSupport.installApp;
import static com.veldaren.rocketl.TestSupport.laidOut;
import static com.veldaren.rocketl.TestSupport.offMain;
import static com.veldaren.rocketl.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.mobi.sportshub.R;
import com.veldaren.rocketl.AppInfo;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.TestSupport;
import com.veldaren.rocketl.customcontent.shield.data.database.ShieldDatabase;
import com.veldaren.rocketl.customcontent.shield.data.models.App;
import com.veldaren.rocketl.customcontent.shield.data.workers.ShieldDatabaseWorker;
import com.veldaren.rocketl.customcontent.shield.ui.ShieldMainView;
import com.veldaren.rocketl.lockscreen.LockScreenSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
public class ShieldPanelTest {

    /** The app lock row that shows this app name, or null. */
    private static View row(RecyclerView list, String name) {
        // The list is laid out first so its children exist. Only attached children are scanned, so
        // a row that is not laid out also gives null.
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView appName = list.getChildAt(i).findViewById(R.id.app_name);
            if (appName != null && name.contentEquals(appName.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The DAO lookup runs off the main thread. A checked failure is rethrown as AssertionError, so
     * callers fail the test without declaring exceptions.
     */
    private static App stored(String name) {
        try {
            return offMain(() -> ShieldDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                    .getAppsDao().getAppByName(name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static ShieldMainView openShield() {
        // The action ACTION_PREFIX + "VIEW_SHIELD_APP_LOCK" makes the launcher show the shield
        // panel on setup. laidOut gives the panel a layout so its children can be found and
        // clicked.
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class,
                new Intent(MainLauncher.ACTION_PREFIX + "VIEW_SHIELD_APP_LOCK")).setup().get();
        return (ShieldMainView) laidOut(launcher.getShownPanel());
    }

    @Test
    public void theAppLockPageListsTheInstalledAppsItsLockButtonLocksOneAndEachShowAsksForThePin() throws Exception {
        // The installed app reaches the panel only after the launcher's app list is reloaded.
        installApp(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes");
        LauncherApp.get(RuntimeEnvironment.getApplication()).loadAppInfoList();
        ShieldMainView panel = openShield();
        assertEquals("App Lock", ((TextView) panel.findViewById(R.id.shield_main_toolbar_title)).getText().toString());

        RecyclerView list = panel.findViewById(R.id.app_lock_list);
        waitFor(() -> row(list, "Notes") != null);
        // The entry starts unlocked. The lock button writes the flag asynchronously, hence the
        // waitFor on the stored entry rather than an immediate check.
        assertEquals(false, stored("Notes").isLocked());
        row(list, "Notes").findViewById(R.id.app_lock_btn).performClick();
        waitFor(() -> stored("Notes").isLocked());

        // each show of the page asks for the pin first
        MainLauncher launcher = (MainLauncher) panel.getContext();
        // The pin pad shown when the page opened is dismissed, and its transaction executed at
        // once, so the back press reaches the panel instead of the dialog. After the back press no
        // panel is shown; showing panel_shield again must bring up a new pin pad.
        DialogFragment pinPad = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("shield_lockscreen_fragment");
        pinPad.dismiss();
        launcher.getSupportFragmentManager().executePendingTransactions();
        launcher.onBackPressed();
        assertNull(launcher.getShownPanel());
        launcher.showPanel(R.layout.panel_shield);
        waitFor(() -> launcher.getSupportFragmentManager().findFragmentByTag("shield_lockscreen_fragment") != null);
    }

    @Test
    public void aRefreshRenamesAStoredAppKeepingItsLockAndTheSearchNarrowsTheList() throws Exception {
        // "Mail" contains the search text "Mai" used below and "Maps" does not, so the search must
        // drop exactly one of the two rows.
        installApp(new ComponentName("com.example.maps", "com.example.maps.Main"), "Maps");
        installApp(new ComponentName("com.example.mail", "com.example.mail.Main"), "Mail");
        LauncherApp.get(RuntimeEnvironment.getApplication()).loadAppInfoList();
        // stored under the title the app had before
        offMain(() -> ShieldDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getAppsDao().insert(new App("com.example.maps", "Old Maps", "", true)));
        // The stored entry has the old title and is locked. After the page refreshes, "Maps" is
        // listed and the entry found under the new name is still locked, so the refresh renamed it
        // and kept the flag.
        ShieldMainView panel = openShield();
        RecyclerView list = panel.findViewById(R.id.app_lock_list);
        waitFor(() -> row(list, "Mail") != null && row(list, "Maps") != null);
        assertTrue(stored("Maps").isLocked());

        ((EditText) panel.findViewById(R.id.app_lock_search)).setText("Mai");
        waitFor(() -> row(list, "Maps") == null);
        assertTrue(row(list, "Mail") != null);
    }

    @Test
    public void theDrawersRateUsAsksForFeedbackAfterTheSadFaceSendsNoneEmptyAndClosesOnceSent() {
        ShieldMainView panel = openShield();
        // Idling lets the dialog show before ShadowDialog.getLatestDialog picks it up.
        panel.findViewById(R.id.shield_main_ratings_nav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("How do you like Sports Hub?",
                ((TextView) dialog.findViewById(R.id.tv_fragment_dialog_rate_us_desc)).getText().toString());

        dialog.findViewById(R.id.cv_fragment_dialog_rate_us_negative).performClick();
        // The main looper's clock is advanced one second so that delayed work on the negative tap
        // runs before the form visibility is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_fragment_dialog_rate_us_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_fragment_dialog_rate_us).getVisibility());

        // With an empty feedback field the send button only shows a toast and the dialog stays
        // open. After text is typed, the same button closes it.
        dialog.findViewById(R.id.cv_fragment_dialog_rate_us_feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Type your feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_fragment_dialog_rate_us_feedback)).setText("More teams");
        dialog.findViewById(R.id.cv_fragment_dialog_rate_us_feedback_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }

    private static ListenableWorker.Result runAppListWork(List<AppInfo> apps) throws Exception {
        // The list is put straight into the application's appInfoList before ShieldDatabaseWorker
        // runs through TestSupport.runWork, so the worker sees exactly this list.
        LauncherApp app = (LauncherApp) RuntimeEnvironment.getApplication();
        app.appInfoList = apps;
        return TestSupport.runWork(ShieldDatabaseWorker::new);
    }

    @Test
    public void theAppListWorkStoresTheLaunchersAppsAndFailsOnOneItCannotStore() throws Exception {
        AppInfo chess = new AppInfo();
        chess.componentName = new ComponentName("com.chess.clock", "com.chess.clock.Main");
        chess.title = "Chess Clock";
        // A mutable copy, because a second entry is added below; List.of alone could not be
        // changed.
        List<AppInfo> apps = new ArrayList<>(List.of(chess));
        assertEquals(ListenableWorker.Result.success(), runAppListWork(apps));
        assertEquals("com.chess.clock", stored("Chess Clock").getPackageName());

        // an app without its component cannot be stored, and the work says so
        apps.add(new AppInfo());
        // The second run holds the chess entry plus an AppInfo whose componentName is null, and
        // the whole work must report failure.
        assertEquals(ListenableWorker.Result.failure(), runAppListWork(apps));
    }

    private static List<Intent> startedSoFar(MainLauncher launcher) {
        List<Intent> started = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so a later
        // call returns only activities started since.
        for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) started.add(next);
        return started;
    }

    /** Waits until the launcher has started the app (an interstitial may come with it). */
    private static void waitUntilStarted(MainLauncher launcher, ComponentName app) throws InterruptedException {
        // Intents are collected across polls because startedSoFar consumes them; without this
        // list, an intent drained in one poll would be missing from the next check.
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            started.addAll(startedSoFar(launcher));
            return started.stream().anyMatch(intent -> app.equals(intent.getComponent()));
        });
    }

    /** Taps the code on the pin pad of the lock screen that the launcher shows. */
    private static void enterCode(MainLauncher launcher, String code) throws InterruptedException {
        // Each poll idles the main looper so pending fragment transactions run. It waits until the
        // pin fragment is attached with a view that holds the keypad.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment lock = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("shield_lockscreen_fragment");
            return lock != null && lock.getView() != null && lock.getView().findViewById(R.id.gridLayout_shield_lockscreen_keypad) != null;
        });
        GridLayout keys = ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("shield_lockscreen_fragment"))
                .requireView().findViewById(R.id.gridLayout_shield_lockscreen_keypad);
        // For each digit, every keypad button whose label equals it is clicked; a digit with no
        // such button is skipped.
        for (char digit : code.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                Button key = (Button) keys.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
    }

    @Test
    public void aLockScreenPinThatStartsWithZeroUnlocksIt() {
        // The first activity sets the PIN "0123" and the second, with EXTRA_UNLOCK true, checks
        // it; both must finish. A leading zero separates "0123" from "123", which any numeric
        // conversion would merge.
        LockScreenSetActivity set = Robolectric.buildActivity(LockScreenSetActivity.class,
                new Intent().putExtra(LockScreenSetActivity.EXTRA_UNLOCK_TYPE, "PIN")).setup().get();
        ((EditText) set.findViewById(R.id.editText_lock_screen_code)).setText("0123");
        set.findViewById(R.id.button_lock_screen_done).performClick();
        assertTrue(set.isFinishing());

        LockScreenSetActivity lock = Robolectric.buildActivity(LockScreenSetActivity.class, new Intent()
                .putExtra(LockScreenSetActivity.EXTRA_UNLOCK_TYPE, "PIN")
                .putExtra(LockScreenSetActivity.EXTRA_UNLOCK, true)).setup().get();
        ((EditText) lock.findViewById(R.id.editText_lock_screen_code)).setText("0123");
        lock.findViewById(R.id.button_lock_screen_done).performClick();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aLockedAppsIconAsksForAPinCodeAndTheAppOpensOnlyOnceTheRightOneIsEntered() throws Exception {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        // The app is stored as locked before the launcher starts. It is installed afterwards, and
        // the package-added broadcast tells the running launcher about it.
        offMain(() -> ShieldDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getAppsDao().insert(new App("com.example.notes", "Notes", "", true)));
        MainLauncher launcher = Robolectric.buildActivity(MainLauncher.class).setup().get();
        // installed while the launcher runs
        installApp(notes, "Notes");
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        LiveData<List<App>> locked = ShieldDatabase.Companion.getInstance(launcher).getAppsDao().getLockedApps();
        // An empty observer keeps the LiveData active with the launcher as owner, so its value
        // gets loaded and the poll below can see the locked entry.
        locked.observe(launcher, apps -> { });
        waitFor(() -> locked.getValue() != null && !locked.getValue().isEmpty());

        // no pin code yet: the lock screen sets one up (entered twice), then opens the app
        drawerIcon(launcher, notes.getClassName()).performClick();
        enterCode(launcher, "1234");
        // With no pin set, the first entry only records the code; nothing is started until the
        // second, matching entry.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        enterCode(launcher, "1234");
        waitUntilStarted(launcher, notes);

        drawerIcon(launcher, notes.getClassName()).performClick();
        // A wrong code shows the "Wrong pin" toast and starts nothing for the app. The right code
        // then opens it.
        enterCode(launcher, "9999");
        waitFor(() -> "Wrong pin".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(startedSoFar(launcher).stream().noneMatch(started -> notes.equals(started.getComponent())));
        enterCode(launcher, "1234");
        waitUntilStarted(launcher, notes);
    }
}
