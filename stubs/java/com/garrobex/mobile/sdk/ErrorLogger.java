// Stand-in for the video SDK's error logger: its error server is not rebuilt; events go to the
// device log.
package com.garrobex.mobile.sdk;

import android.util.Log;

public class ErrorLogger {
    /** Where the errors come from, e.g. the player's version. */
    public final String context;

    public ErrorLogger(String context) {
        this.context = context;
    }

    public void log(ErrorEvent event) {
        Log.e("VideoSDK", event.type + " [" + event.context + "] " + event.message + "\n" + event.stackTrace);
    }
}
