package com.veldaren.rocketl;

import android.content.ComponentName;

/**
 * Decides which apps the drawer shows; this one shows every app.
 */
public class AppFilter {

    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
