/*
 * Runs the home-screen activity. onCreate inflates the layout, places the stored desktop items
 * from LauncherModel in the workspace, and fills the app drawer from the application's app list,
 * filtered by the active profile. Showing the drawer hides the workspace and fills the drawer
 * again each time, and back hides it. Taps on icons come to onClick, which starts the tapped
 * item's intent through startActivitySafely and reports a failure with a toast.
 */
package com.veldaren.rocketl;

import android.appwidget.AppWidgetHost;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.allapps.AllAppsContainerView;
import com.veldaren.rocketl.base.RxActivity;
import com.veldaren.rocketl.profiles.Profile;
import com.veldaren.rocketl.profiles.ProfileAppFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the workspace with the placed icons, the hotseat with the quick search bar and
 * the app drawer. Tapping an icon starts its app.
 */
public class Launcher extends RxActivity implements View.OnClickListener {

    /**
     * Host id passed to AppWidgetHost for this launcher's widgets.
     */
    private static final int APPWIDGET_HOST_ID = 1024;

    public FirebaseAnalytics mFirebaseAnalytics;
    /** Facebook's app events, when that SDK has been initialised; else null. */
    public AppEventsLogger appEventsLogger;

    private Workspace mWorkspace;
    private Hotseat mHotseat;
    private AllAppsContainerView mAppsView;
    private AppWidgetHost mAppWidgetHost;

    public static Launcher getLauncher(Context context) {
        // Views can hold a wrapped context, such as a themed one, so base contexts are unwrapped
        // until a Launcher is found or the chain ends; the result is null when none is found.
        while (!(context instanceof Launcher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Launcher ? (Launcher) context : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The logger is made only when the SDK is already initialised, so callers must check
        // appEventsLogger for null.
        if (FacebookSdk.isInitialized()) {
            appEventsLogger = AppEventsLogger.newLogger(this);
        }
        mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
        // The views are looked up only after setContentView, and both binds use them, so this
        // order is required.
        setContentView(R.layout.launcher);
        mWorkspace = findViewById(R.id.workspace);
        mHotseat = findViewById(R.id.hotseat);
        mAppsView = findViewById(R.id.apps_view);
        bindWorkspace();
        bindAllApps();
    }

    /** Where the resources leave it to the user, the home screen turns only as SettingsActivity allows. */
    @Override
    protected void onResume() {
        super.onResume();
        // When the resources allow rotation, the requested orientation is left alone; otherwise
        // the stored preference chooses between an unspecified orientation and one that ignores
        // the sensor.
        if (!getResources().getBoolean(R.bool.allow_rotation)) {
            boolean allowed = Utilities.getPrefs(this).getBoolean("pref_allowRotation",
                    Utilities.getAllowRotationDefaultValue(this));
            setRequestedOrientation(allowed ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    : ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    /** Places the stored home-screen items. */
    protected void bindWorkspace() {
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        for (ShortcutInfo info : LauncherModel.loadWorkspaceItems(this)) {
            // Only items whose container is the desktop are placed; items in any other container
            // are skipped here.
            if (info.container != LauncherSettings.Favorites.CONTAINER_DESKTOP) {
                continue;
            }
            // Loaded rows carry no bitmap, so the icon is drawn from the intent's activity at the
            // cache's icon size.
            if (info.iconBitmap == null && info.intent != null) {
                info.iconBitmap = iconCache.toBitmap(iconFor(info.intent));
            }
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo(info, iconCache);
            icon.setOnClickListener(this);
            mWorkspace.addInScreen(icon, info.container, info.screenId, info.cellX, info.cellY,
                    info.spanX, info.spanY, false);
        }
    }

    private android.graphics.drawable.Drawable iconFor(Intent intent) {
        try {
            return getPackageManager().getActivityIcon(intent);
        } catch (Exception e) {
            return getPackageManager().getDefaultActivityIcon();
        }
    }

    /** The drawer shows the apps that the chosen profile holds, or every app without one. */
    protected void bindAllApps() {
        Profile profile = LauncherAppState.getInstance().getProfile();
        // AppFilter shows every app, so with no profile set the list is unfiltered.
        AppFilter filter = profile == null ? new AppFilter() : new ProfileAppFilter(profile);
        List<AppInfo> apps = new ArrayList<>();
        for (AppInfo app : ((LauncherApp) getApplication()).appInfoList) {
            if (filter.shouldShowApp(app.componentName)) {
                apps.add(app);
            }
        }
        // A new list is built for each bind, so the application's own list is left unchanged.
        mAppsView.setApps(apps, this);
    }

    public Workspace getWorkspace() {
        return mWorkspace;
    }

    public Hotseat getHotseat() {
        return mHotseat;
    }

    public AllAppsContainerView getAppsView() {
        return mAppsView;
    }

    public AppWidgetHost getAppWidgetHost() {
        return mAppWidgetHost;
    }

    /** Shows the app drawer over the workspace, or hides it. */
    public void showAppsView(boolean show) {
        if (show) {
            // Binding on every show picks up a reloaded app list or a changed profile.
            bindAllApps();
        }
        mAppsView.setVisibility(show ? View.VISIBLE : View.GONE);
        mWorkspace.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back has an effect only while the drawer is visible.
        if (mAppsView.getVisibility() == View.VISIBLE) {
            showAppsView(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_apps_button) {
            showAppsView(true);
            return;
        }
        Object tag = v.getTag();
        if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null) {
            startActivitySafely(v, ((ItemInfo) tag).intent, (ItemInfo) tag);
        }
    }

    public boolean startActivitySafely(View v, Intent intent, ItemInfo item) {
        // The flag is added to the item's own intent, which is changed in place.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
