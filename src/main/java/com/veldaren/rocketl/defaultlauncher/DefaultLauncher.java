/*
 * Decides whether to ask the user to make this app the home screen, fires the system home intent
 * that brings up the chooser, shows a guidance overlay, and records when the app has become the
 * default. Detection resolves an ACTION_MAIN/CATEGORY_HOME intent with MATCH_DEFAULT_ONLY and
 * compares the resolved package name. The prompt path runs from makePrefered through
 * setDefLauncher or openDefault. openDefault stores the prompt source in SettingsItemPresenter,
 * and trackDefaultConversions later reads it back. Other state shared between calls lives in the
 * default SharedPreferences under default_launcher, default_conversion_tracked and
 * mh_default_overlay_display_length.
 */
package com.veldaren.rocketl.defaultlauncher;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.mobi.sportshub.R;
import com.veldaren.rocketl.FakeLauncherActivity;
import com.veldaren.rocketl.LauncherApp;
import com.veldaren.rocketl.LauncherAppState;
import com.veldaren.rocketl.MainLauncher;
import com.veldaren.rocketl.customcontent.access.DefaultLauncherStubActivity;
import com.veldaren.rocketl.customcontent.access.utils.AccessOverlayUtils;
import com.veldaren.rocketl.settings.SettingsItemPresenter;
import com.veldaren.rocketl.util.LauncherUtils;
import com.veldaren.rocketl.util.Utils;
import com.veldaren.rocketl.windowalert.WindowAlert;
import com.veldaren.rocketl.windowalert.WindowAlertManager;

import java.util.Random;

import timber.log.Timber;

public class DefaultLauncher {
    /**
     * Unboxed in each if; because it is TRUE, every Timber debug line in this class runs.
     */
    private static final Boolean DEBUG = Boolean.TRUE;

    private static String defaultPackageName = "";

    /**
     * Returns true only when the activity is non-null, this app is not the default home, and the
     * activity was not started with action_set_default_launcher. That action makes
     * showSystemDefaultDialog return true instead, so for one intent the two methods never both
     * return true.
     */
    public static boolean shouldPromptDefaultDialog(Activity activity) {
        if (DEBUG) {
            Timber.d("Check if app is Default");
        }

        // Sent before the null check, so it fires even when activity is null.
        Utils.trackEvent("default_check", true);

        if (activity != null && !isDefaultLauncher(activity.getApplication())) {
            Intent intent = activity.getIntent();
            String action = intent != null ? intent.getAction() : null;
            return !"action_set_default_launcher".equals(action);
        }

        return false;
    }

    /**
     * Handles launches from the set-default notification and returns true when it consumed one.
     * The coupon flavor fires the home intent directly and the others go through makePrefered,
     * both with source "notification". The access flavor still returns true, but shows no prompt
     * and logs no event. The activity must be non-null because it is dereferenced at once.
     */
    public static boolean showSystemDefaultDialog(Activity activity) {
        if (!isDefaultLauncher(activity.getApplication())) {
            Intent intent = activity.getIntent();
            String action = intent != null ? intent.getAction() : null;

            if ("action_set_default_launcher".equals(action)) {
                if (!LauncherUtils.isAccessLauncher()) {
                    Utils.trackEvent("set_default_notification_clicked");

                    if (LauncherUtils.isCouponLauncher()) {
                        openDefault(activity, true, "notification");
                    } else {
                        makePrefered(activity, "notification");
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Acts only while this app is the default home. The coupon flavor uses the presenter's default
     * flag as a once-only guard: the first call that sees the app as default while the flag is
     * false sets the flag and logs app_set_default with the stored source, then the framework
     * events. Other flavors guard with default_conversion_tracked instead. The user property is
     * set again on every call while the app is default.
     */
    public static void trackDefaultConversions(MainLauncher launcher) {
        if (isDefaultLauncher(launcher.getApplication())) {
            if (LauncherUtils.isCouponLauncher()) {
                SettingsItemPresenter presenter = SettingsItemPresenter.getInstance(launcher.getApplicationContext());

                if (!presenter.getDefault()) {
                    setDefault(launcher.getApplication(), true);

                    // The source is the value openDefault stored through setDefaultSource when the
                    // prompt was shown, for example "notification".
                    Utils.trackEvent("app_set_default", presenter.getDefaultSource(), false);
                    trackWithFramework(launcher);
                }
            } else {
                if (!conversionTracked(launcher.getApplicationContext())) {
                    trackWithFramework(launcher);
                }
            }

            launcher.mFirebaseAnalytics.setUserProperty("default_launcher", String.valueOf(true));
        }
    }

    public static void setDefault(Application application, boolean isDefault) {
        SettingsItemPresenter presenter = SettingsItemPresenter.getInstance(application);
        presenter.setDefault(isDefault);
    }

    /**
     * Sends the same event name to Firebase, the app events logger and AppsFlyer, then sets the
     * conversion flag. That flag stops the non-coupon path from sending again; the coupon path
     * does not read it.
     */
    private static void trackWithFramework(MainLauncher launcher) {
        launcher.mFirebaseAnalytics.logEvent("launcher_set_default", new Bundle());
        launcher.appEventsLogger.logEvent("launcher_set_default");
        AppsFlyerLib.getInstance().trackEvent(launcher.getApplicationContext(), "launcher_set_default", null);

        setConversionTracked(launcher.getApplicationContext());
    }

    /**
     * When no preferred home is set, the platform resolves the home intent to its chooser
     * activity, whose package differs from this one, so the result is false. Any exception is
     * swallowed and also reported as false.
     */
    public static boolean isDefaultLauncher(Application application) {
        String defaultLauncherPackageName;

        try {
            ResolveInfo resolveInfo = getDefaultResolveInfo(application);

            if (resolveInfo != null) {
                defaultLauncherPackageName = resolveInfo.activityInfo.packageName;

                if (DEBUG) {
                    Timber.d("Default is package: %s", defaultLauncherPackageName);
                }

                // Compares against a fixed package id rather than the context's package name.
                return "com.mobi.sportshub".equals(defaultLauncherPackageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the same lookup as isDefaultLauncher but returns the raw package name, or null when
     * nothing resolves or an exception is thrown.
     */
    public static String getDefaultLauncherPackageName(Application application) {
        String defaultLauncherPackageName = null;

        try {
            ResolveInfo resolveInfo = getDefaultResolveInfo(application);

            if (resolveInfo != null) {
                defaultLauncherPackageName = resolveInfo.activityInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultLauncherPackageName;
    }

    /**
     * Compares the live state with the last value saved by setCurrentDefault, which is false if
     * nothing was saved. For example, stored false while now default gives true. Nothing here
     * updates the stored value, so it keeps reporting a change until setCurrentDefault records the
     * new state.
     */
    public static boolean hasDefaultChanged(Application application) {
        boolean isDefaultLauncher = isDefaultLauncher(application);
        boolean defaultChanged = getCurrentDefault(application) != isDefaultLauncher;

        return defaultChanged;
    }

    /**
     * Null yields false. The two prefixes without a trailing dot also match longer names, so
     * "com.mobi.sportshubx" is accepted as well.
     */
    public static boolean isAcceptedDefaultLauncher(String defaultLauncherPackageName) {
        return null != defaultLauncherPackageName && (
                defaultLauncherPackageName.startsWith("com.zaldario.") ||
                defaultLauncherPackageName.startsWith("mobi.deallauncher.") ||
                defaultLauncherPackageName.startsWith("com.veldaren.") ||
                defaultLauncherPackageName.startsWith("com.applock.launcher") ||
                defaultLauncherPackageName.startsWith("com.mobi.sportshub") ||
                defaultLauncherPackageName.startsWith("finance.trading.cryptocurrency.stocks.forex"));
    }

    /**
     * The throws clause names an unchecked type, so callers are not forced to catch it. The result
     * may be null when nothing resolves.
     */
    public static ResolveInfo getDefaultResolveInfo(Application application) throws RuntimeException {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_HOME);

        PackageManager pm = application.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfo;
    }

    /**
     * When a home activity resolves, it goes through setDefLauncher, which toggles
     * FakeLauncherActivity around the intent; otherwise it calls openDefault directly. The
     * prompt-shown flag is set after either branch, but an exception in a branch skips it because
     * both sit in the same try.
     */
    public static void makePrefered(Activity activity, String source) {
        try {
            ResolveInfo resolveInfo = getDefaultResolveInfo(activity.getApplication());

            if (resolveInfo != null) {
                showClearDefaultsDialog(activity, source);
            } else {
                openDefault(activity, true, source);
            }

            SettingsItemPresenter presenter = SettingsItemPresenter.getInstance(activity);

            presenter.setDefaultLauncherPromptShown(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved under default_launcher in the default preferences; getCurrentDefault and
     * hasDefaultChanged read it.
     */
    public static void setCurrentDefault(Context context, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        sharedPreferences.edit()
                .putBoolean("default_launcher", value)
                .apply();
    }

    public static boolean getCurrentDefault(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("default_launcher", false);
    }

    private static void showClearDefaultsDialog(Activity activity, String source) {
        setDefLauncher(activity, source);
    }

    /**
     * Both toggles use DONT_KILL_APP so the running process is kept. startActivity returns without
     * waiting for the user, so the component is disabled again right after the intent is
     * dispatched, not after a choice is made.
     */
    private static void setDefLauncher(Activity activity, String source) {
        if (DEBUG) {
            Timber.d("setDefLauncher");
        }

        PackageManager pm = activity.getPackageManager();
        ComponentName componentName = new ComponentName(activity, FakeLauncherActivity.class);

        // Temporarily enable the fake home activity while the home intent is launched
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        openDefault(activity, true, source);

        // Set explicitly to DISABLED, unlike resetAndOpenDefaultChooser, which returns its stub to
        // the manifest default.
        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * The source is stored first so a later trackDefaultConversions can attribute the conversion.
     * With goHome false no intent is fired, but an overlay may still show. The flavor checks run
     * in order: access, messenger, email, coupon, shield, then the fallback. A build where more
     * than one check is true takes the first branch.
     */
    public static void openDefault(Activity activity, boolean goHome, String source) {
        SettingsItemPresenter presenter = SettingsItemPresenter.getInstance(activity);

        presenter.setDefaultSource(source);

        if (goHome) {
            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        if (LauncherUtils.isAccessLauncher()) {
            AccessOverlayUtils.INSTANCE.initOverlays(activity, 3);
        } else if (LauncherUtils.isMessengerLauncher()) {
            // Experiment arm: "a" and "b" pick the white or blue layout, and "c" only logs an
            // event. Any other value matches no case, so nothing is shown or logged.
            String aorb = LauncherAppState.getInstance().getExperimentManager().showDefaultOverlay();

            switch(aorb) {
                case "a":
                    Utils.trackEvent("show_default_overlay_a");

                    showDefaultOverlayToast(R.layout.activity_default_launcher_guideline_white, activity);

                    break;
                case "b":
                    Utils.trackEvent("show_default_overlay_b");

                    showDefaultOverlayToast(R.layout.activity_default_launcher_guideline_blue, activity);

                    break;
                case "c":
                    Utils.trackEvent("disable_default_guidance");

                    break;
            }
        } else if (LauncherUtils.isEmailLauncher()) {
            if (LauncherAppState.getInstance().getExperimentManager().showFunctionDefaultOverlay()) {
                Utils.trackEvent("show_default_overlay_a");

                showDefaultOverlayToast(R.layout.activity_default_launcher_guideline_white, activity);
            }
        } else if (LauncherUtils.isCouponLauncher()) {
            showDefaultOverlayToast(R.layout.activity_default_launcher_guideline_coupon, activity);
        } else if (LauncherUtils.isShieldLauncher()) {
            showDefaultOverlayToast(R.layout.layout_default_launcher_guideline_shield, activity);
        } else {
            Utils.trackEvent("show_default_overlay_a");

            showDefaultOverlayToast(R.layout.activity_default_launcher_guideline_white, activity);
        }
    }

    /**
     * Enables the stub activity, fires the home intent, then sets the stub back to
     * COMPONENT_ENABLED_STATE_DEFAULT, the state declared in the manifest. The access overlays
     * start in mode 3, the same as in openDefault.
     */
    public static void resetAndOpenDefaultChooser(Activity activity) {
        final PackageManager pm = activity.getPackageManager();
        ComponentName componentName = new ComponentName(activity, DefaultLauncherStubActivity.class);

        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(homeIntent);

        pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);

        AccessOverlayUtils.INSTANCE.initOverlays(activity, 3);
    }

    /**
     * Inflates with a null parent, so the root layout's own params are not applied. In the
     * messenger-home flavor, the toast length is chosen at random once, then saved and reused, so
     * a user keeps seeing the same length; the matching event is logged on every display. The
     * toast sits at the top centre, 10dp down.
     */
    private static void showDefaultOverlayToast(int layout, Activity activity) {
        View overlayLayout = LayoutInflater.from(activity).inflate(layout, null);
        int toastDuration = Toast.LENGTH_LONG;

        if (LauncherUtils.isMessengerHomeLauncher()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application);

            if (prefs.contains("mh_default_overlay_display_length")) {
                // The saved value is the one written below, either LENGTH_SHORT or LENGTH_LONG.
                toastDuration = prefs.getInt("mh_default_overlay_display_length", toastDuration);

                // Any stored value other than LENGTH_LONG is counted as short.
                if (toastDuration == Toast.LENGTH_LONG) {
                    Utils.trackEvent("mh_def_overlay_long_time");
                } else {
                    Utils.trackEvent("mh_def_overlay_short_time");
                }
            } else {
                // nextInt(2) returns 0 or 1, so short and long are each picked with equal chance.
                if (new Random().nextInt(2) == 0) {
                    toastDuration = Toast.LENGTH_SHORT;

                    Utils.trackEvent("mh_def_overlay_short_time");
                } else {
                    Utils.trackEvent("mh_def_overlay_long_time");
                }

                SharedPreferences.Editor editor = prefs.edit();

                editor.putInt("mh_default_overlay_display_length", toastDuration);
                editor.apply();
            }
        }

        Toast toast = Toast.makeText(activity, "", toastDuration);

        toast.setView(overlayLayout);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.convertDpToPixels(10));
        toast.show();
    }

    /**
     * Uses startActivityForResult with request code 2334, so the caller's onActivityResult sees
     * that code. No NEW_TASK flag is set, and the overlays start in mode 1 rather than 3.
     */
    public static void openDefaultForWalkThrough(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);

        intent.addCategory(Intent.CATEGORY_HOME);

        activity.startActivityForResult(intent, 2334);
        AccessOverlayUtils.INSTANCE.initOverlays(activity, 1);
    }

    /**
     * Stays false until setConversionTracked runs; nothing in this class clears it.
     */
    public static boolean conversionTracked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("default_conversion_tracked", false);
    }

    public static void setConversionTracked(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        sharedPreferences.edit()
                .putBoolean("default_conversion_tracked", true)
                .apply();
    }

    /**
     * Adds the alert inside a WindowAlertManager transaction once onReady fires. Only one alert
     * with this id is added; if one is already present, the call does nothing. Errors reported to
     * onError are ignored.
     */
    public static void showDefaultSteps(final Context context) {

        final WindowAlertManager manager = WindowAlertManager.getInstance();

        manager.beginTransaction(new WindowAlertManager.WindowAlertTransaction() {

            @Override
            public void onReady() {
                DefaultWindowView defaultWindowView;

                if (manager.getAlert("default_window_view_overlay") == null) {
                    WindowAlert.Builder builder = new WindowAlert.Builder(context, "default_window_view_overlay");

                    builder.setDismissable(true);
                    builder.setDraggable(true);
                    builder.setOptional(false);

                    // These later setters override the earlier ones, so the alert ends up neither
                    // dismissable nor draggable. It is not optional, lasts 5000 ms and sits at
                    // position 0,0.
                    builder.setDismissable(false);
                    builder.setDraggable(false);
                    builder.setDuration(5000);

                    builder.setPosition(0, 0);

                    defaultWindowView = new DefaultWindowView(context);
                    builder.setView(defaultWindowView);

                    WindowAlert alert = builder.build();
                    manager.addAlert(alert);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
