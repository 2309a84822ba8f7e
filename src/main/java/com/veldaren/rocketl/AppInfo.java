package com.veldaren.rocketl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.veldaren.rocketl.compat.LauncherActivityInfoCompat;
import com.veldaren.rocketl.localsearch.base.SearchFeedItem;

/**
 * An app of the drawer: an installed launchable activity, or a sponsored app that opens a link.
 */
public class AppInfo extends ItemInfo implements SearchFeedItem {

    public ComponentName componentName;
    public Bitmap iconBitmap;
    /** Set on sponsored apps, which show the icon at iconUrl and report impressionUrl. */
    public boolean sponsored;
    public String iconUrl;
    public String impressionUrl;

    public AppInfo() {
    }

    public AppInfo(Context context, LauncherActivityInfoCompat info) {
        componentName = info.getComponentName();
        title = info.getLabel();
        intent = makeLaunchIntent(componentName);
        iconBitmap = LauncherAppState.getInstance().getIconCache().getIcon(info);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }
}
