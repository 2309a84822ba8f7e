package com.veldaren.rocketl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.veldaren.rocketl.ads.FeaturedContentManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import example.feed.FeedServer;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * What several tests need: the sports feed, installed apps, waiting on background work, a laid-out screen, a list's
 * row texts, an app's icon in the drawer, a confirmed dialog, another launcher as the default.
 */
public final class TestSupport {

    private TestSupport() {
    }

    private static FeedServer sportsFeed;

    /**
     * The content feed stand-in that the sports hub reads, one for the whole run: the hub's
     * repository keeps the host of its first use.
     */
    public static synchronized FeedServer sportsFeed() throws IOException {
        if (sportsFeed == null) sportsFeed = new FeedServer(0);
        FeaturedContentManager.setFEED_HOST(sportsFeed.url());
        return sportsFeed;
    }

    /** Runs a worker's work once, as WorkManager would, and gives its result. */
    public static ListenableWorker.Result runWork(BiFunction<Context, WorkerParameters, CoroutineWorker> create) throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(), null, null);
        CoroutineWorker worker = create.apply(RuntimeEnvironment.getApplication(), params);
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> worker.doWork(cont));
    }

    /** Installs a launchable activity with the given label. */
    public static void installApp(ComponentName app, String label) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app)
                .nonLocalizedLabel = label;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addIntentFilterForActivity(app, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
    }

    /** Runs the work on another thread and waits for its result (Room refuses the main thread). */
    public static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Lets background threads and the main looper (its clock too) run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Measures and lays the view out on a 1080 x 1920 screen, so a list binds its rows. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Lays the list out and gives the text of each row's view with this id, in row order (rows without one are passed over). */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        laidOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** Opens the launcher's app drawer and returns the icon of the app whose activity is className. */
    public static View drawerIcon(Launcher launcher, String className) {
        launcher.findViewById(com.mobi.sportshub.R.id.all_apps_button).performClick();
        RecyclerView drawer = laidOut((RecyclerView) launcher.getAppsView().getChildAt(0));
        for (int i = 0; i < drawer.getChildCount(); i++) {
            if (((AppInfo) drawer.getChildAt(i).getTag()).componentName.getClassName().equals(className)) {
                return drawer.getChildAt(i);
            }
        }
        throw new AssertionError(className + " is not in the drawer");
    }

    /** Taps the positive button of the dialog on screen and lets its answer run. */
    public static void confirmLatestDialog() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes another installed launcher the default home screen. */
    public static Application anotherLauncherIsDefault() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the only home screen is ours", com.veldaren.rocketl.defaultlauncher.DefaultLauncher.isDefaultLauncher(app));

        ComponentName other = new ComponentName("com.other.launcher", "com.other.launcher.Home");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, home);
        app.getPackageManager().addPreferredActivity(home, IntentFilter.MATCH_CATEGORY_EMPTY,
                new ComponentName[]{other, new ComponentName(app, MainLauncher.class)}, other);
        assertFalse(com.veldaren.rocketl.defaultlauncher.DefaultLauncher.isDefaultLauncher(app));
        return app;
    }
}
