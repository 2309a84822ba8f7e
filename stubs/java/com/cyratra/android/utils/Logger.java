// Stand-in for the Taboola SDK's logger (see TaboolaWidget): writes to the device log.
package com.cyratra.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
