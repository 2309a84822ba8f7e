package com.veldaren.rocketl.util;

import com.mobi.sportshub.BuildConfig;

/**
 * Which launcher this build is. The build's flavour (BuildConfig.FLAVOR) picks it.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    private static boolean is(String flavor) {
        return flavor.equals(BuildConfig.FLAVOR);
    }

    public static boolean isAccessLauncher() {
        return is("access");
    }

    public static boolean isMessengerLauncher() {
        return is("messenger");
    }

    public static boolean isMessengerHomeLauncher() {
        return is("messengerhome");
    }

    public static boolean isMessengerLiteLauncher() {
        return is("messengerlite");
    }

    public static boolean isCouponLauncher() {
        return is("coupons");
    }

    public static boolean isEmailLauncher() {
        return is("email");
    }

    public static boolean isSportsLauncher() {
        return is("sportshub");
    }

    public static boolean isShieldLauncher() {
        return is("shield");
    }

    public static boolean isFinanceLauncher() {
        return is("finance");
    }

    public static boolean isMindfulLauncher() {
        return is("mindful");
    }

    public static boolean isWeatherLauncher() {
        return is("weather");
    }
}
