/*
 * Holds an optional URLConnectionTask, a Runnable that runs it and a Handler. Instances come only
 * from initialize, because the constructor is private.
 */
package io.branch.search;

import android.os.Handler;

class URLConnectionNetworkHandler {
    private URLConnectionTask urlConnTask;

    private URLConnectionNetworkHandler() {
    }

    private final Runnable urlConnRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check lets the runnable run harmlessly when no task is set.
            if (urlConnTask != null) {
                urlConnTask.execute();
            }
        }
    };

    private final Handler DEBOUNCE_HANDLER = new Handler();

    static URLConnectionNetworkHandler initialize() {
        return new URLConnectionNetworkHandler();
    }
}
