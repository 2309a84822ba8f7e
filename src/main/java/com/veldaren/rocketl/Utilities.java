/*
 * Reads the platform's own resources by name to get system bar sizes. Also converts dp to pixels,
 * classes the screen by size and opens the launcher's private preferences file.
 */
package com.veldaren.rocketl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Static helpers of the launcher: system bar sizes, units, its preferences file.
 */
public final class Utilities {

    public static final boolean ATLEAST_OREO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    private Utilities() {
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** The height of the on-screen navigation bar, 0 when the device has hardware keys. */
    public static int getBottomNavBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform lacks the resource, so a device without
        // config_showNavigationBar counts as having no on-screen bar.
        int show = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (show == 0 || !res.getBoolean(show)) {
            return 0;
        }
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // A missing dimen gives 0 instead of a lookup exception.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // applyDimension returns a float, which is rounded to the nearest pixel: 10dp at density
        // 1.5 gives 15, and 3dp gives 4.5, rounded to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static boolean isTablet(Context context) {
        // The size constants are ordered, so the large and xlarge classes count as tablets and
        // normal and small do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Rotation is allowed by default on tablets only. */
    public static boolean getAllowRotationDefaultValue(Context context) {
        return isTablet(context);
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE);
    }
}
