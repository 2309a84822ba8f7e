/*
 * Stores home-screen items as rows of the favorites table through the content resolver, and reads
 * them back as ShortcutInfo objects. addItemToDatabase writes an item's place, title, intent URI,
 * spans and type, and sets the item's id from the new row. deleteItemFromDatabase removes the row
 * by that id. loadWorkspaceItems rebuilds an item from each row whose intent parses.
 */
package com.veldaren.rocketl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.veldaren.rocketl.LauncherSettings.Favorites;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the home screen's items in LauncherProvider.
 */
public class LauncherModel {

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private LauncherModel() {
    }

    /** Stores the item at the given place and gives it the row's id. */
    public static void addItemToDatabase(Context context, ItemInfo item, long container,
            long screenId, int cellX, int cellY) {
        // The item's fields are updated before the write, so they change even if the insert fails.
        item.container = container;
        item.screenId = screenId;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put(Favorites.TITLE, item.title == null ? null : item.title.toString());
        // The intent is stored as a URI string; loadWorkspaceItems parses it back with
        // Intent.parseUri, using the same flags value, 0.
        values.put(Favorites.INTENT, item.intent == null ? null : item.intent.toUri(0));
        values.put(Favorites.CONTAINER, container);
        values.put(Favorites.SCREEN, screenId);
        values.put(Favorites.CELLX, cellX);
        values.put(Favorites.CELLY, cellY);
        values.put(Favorites.SPANX, item.spanX);
        values.put(Favorites.SPANY, item.spanY);
        values.put(Favorites.ITEM_TYPE, item.itemType);
        Uri row = context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        // When the insert returns no URI, the id keeps its previous value, which is -1 for a new
        // item.
        if (row != null) {
            item.id = ContentUris.parseId(row);
        }
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // Removes the row whose _ID equals item.id, with the id passed as a selection argument.
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[]{String.valueOf(item.id)});
    }

    /** Every stored item, in the order they were added. */
    public static List<ShortcutInfo> loadWorkspaceItems(Context context) {
        List<ShortcutInfo> items = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        // Rows come sorted by _ID ascending; try-with-resources closes the cursor even when
        // getColumnIndexOrThrow throws for a missing column.
        try (Cursor c = cr.query(Favorites.CONTENT_URI, null, null, null, Favorites._ID)) {
            // A null cursor yields an empty list.
            while (c != null && c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                info.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                String intent = c.getString(c.getColumnIndexOrThrow(Favorites.INTENT));
                try {
                    info.intent = intent == null ? null : Intent.parseUri(intent, 0);
                } catch (URISyntaxException e) {
                    // A row whose intent string fails to parse is skipped entirely, while a row
                    // with a null intent is kept with a null intent.
                    continue;
                }
                info.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                info.screenId = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                info.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                info.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                info.spanX = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX));
                info.spanY = c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY));
                info.itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                items.add(info);
            }
        }
        return items;
    }
}
