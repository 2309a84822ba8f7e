/*
 * Names the provider authority, the favorites table and its columns, and the values stored in the
 * container and itemType columns. The provider, the model and the item classes all spell each name
 * from here.
 */
package com.veldaren.rocketl;

import android.net.Uri;

/**
 * The contract of the home screen's database (LauncherProvider).
 */
public final class LauncherSettings {

    public static final String AUTHORITY = "com.mobi.sportshub.settings";

    private LauncherSettings() {
    }

    public static final class Favorites {
        public static final String TABLE_NAME = "favorites";
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

        public static final String _ID = "_id";
        public static final String TITLE = "title";
        public static final String INTENT = "intent";
        public static final String CONTAINER = "container";
        public static final String SCREEN = "screen";
        public static final String CELLX = "cellX";
        public static final String CELLY = "cellY";
        public static final String SPANX = "spanX";
        public static final String SPANY = "spanY";
        public static final String ITEM_TYPE = "itemType";

        /** The container of items placed on the workspace. */
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;

        /**
         * Stored in itemType. ShortcutInfo picks 1 in its no-argument constructor and 0 when it is
         * built from an activity record.
         */
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;

        private Favorites() {
        }
    }
}
