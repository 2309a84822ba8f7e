// Stand-in for RoomExplorer (com.github.wajahatkarim3:RoomExplorer, served from JitPack only, not
// here), a debug viewer of an app's Room database: this one lists the tables of the named database
// file with their row counts.
package com.wajahatkarim3.roomexplorer;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class RoomExplorer {

    public static void show(Context context, Class<?> databaseClass, String databaseName) {
        File file = context.getDatabasePath(databaseName);
        StringBuilder text = new StringBuilder();
        if (!file.exists()) {
            text.append("No database ").append(databaseName).append(" yet.");
        } else {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' ORDER BY name", null)) {
                while (tables.moveToNext()) {
                    String table = tables.getString(0);
                    text.append(table).append(": ").append(DatabaseUtils.queryNumEntries(db, table)).append(" rows\n");
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(databaseClass.getSimpleName())
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
