package com.veldaren.rocketl;

import android.content.ComponentName;
import android.content.Intent;

/**
 * An item of the home screen or the app drawer, and where it sits.
 */
public class ItemInfo {

    public long id = -1;
    public int itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public Intent intent;
    /** The number that the icon's badge shows, 0 for none. */
    public int badgeCount;

    public Intent getIntent() {
        return intent;
    }

    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
