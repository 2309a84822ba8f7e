/*
 * Holds a home-screen entry together with its icon bitmap. The no-argument constructor marks the
 * entry a shortcut. The constructor that takes an activity record marks it an application and
 * fills its title, launch intent and icon from that record.
 */
package com.veldaren.rocketl;

import android.content.Context;
import android.graphics.Bitmap;

import com.veldaren.rocketl.compat.LauncherActivityInfoCompat;

/**
 * A shortcut on the home screen that starts an activity.
 */
public class ShortcutInfo extends ItemInfo {

    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    public ShortcutInfo(LauncherActivityInfoCompat info, Context context) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        title = info.getLabel();
        intent = AppInfo.makeLaunchIntent(info.getComponentName());
        iconBitmap = LauncherAppState.getInstance().getIconCache().getIcon(info);
    }
}
