package com.veldaren.rocketl;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.veldaren.rocketl.compat.LauncherActivityInfoCompat;
import com.veldaren.rocketl.di.AppComponent;
import com.veldaren.rocketl.eventracking.LauncherTracker;
import com.veldaren.rocketl.services.BoundServicesManager;
import com.veldaren.rocketl.util.GoogleAdvertisingInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * The Application: holds the app-wide objects, the installed launchable apps and which activity
 * is in front. It also configures WorkManager, which starts on first use.
 */
public class LauncherApp extends Application implements Configuration.Provider {

    public static LauncherApp application;
    public static BoundServicesManager servicesManager;
    public static String googleAdvertisingId = "";
    public static OkHttpClient okHttpClient;

    private AppComponent appComponent;
    public List<AppInfo> appInfoList = new ArrayList<>();
    /** How often the home chooser has been opened to make this app the default launcher. */
    public int defaultChooserCount;
    /** A marker of the screen the user came from, set by the flows that send them away and back. */
    public String previousActivity = "";
    /** The simple class name of the activity in front, or "" when none is. */
    public String currentActivity = "";
    public Toast defaultOverlayToast;

    public static LauncherApp get(Context context) {
        return (LauncherApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        if (Timber.forest().isEmpty()) {
            Timber.plant(new Timber.DebugTree());
        }
        okHttpClient = new OkHttpClient();
        appComponent = new AppComponent(new LauncherTracker(this, googleAdvertisingId));
        registerActivityLifecycleCallbacks(new ActivityTracker());
        loadAppInfoList();
        // an app installed, removed or changed while the launcher runs reaches its app list
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packages.addDataScheme("package");
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadAppInfoList();
            }
        }, packages);
        servicesManager = new BoundServicesManager(this);
        servicesManager.startPersistentNotifications();
        GoogleAdvertisingInfo.INSTANCE.getAdIdObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(id -> googleAdvertisingId = id, Timber::w);
    }

    /** WorkManager starts on first use with this configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void resetPrevious() {
        previousActivity = "";
    }

    /** Reads the installed apps that have a launcher entry, this home screen itself left out. */
    public void loadAppInfoList() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            if (MainLauncher.class.getName().equals(ri.activityInfo.name)) {
                continue;
            }
            apps.add(new AppInfo(this, LauncherActivityInfoCompat.fromResolveInfo(ri, this)));
        }
        appInfoList = apps;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity.getClass().getSimpleName().equals(currentActivity)) {
                currentActivity = "";
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
