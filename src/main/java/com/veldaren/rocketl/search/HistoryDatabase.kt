/*
 * Keeps one SQLite table keyed by URL and shares a single helper through getInstance.
 * visitHistoryItem records a visit in two statements. findItemsContaining runs a LIKE search
 * ordered by visit count, then by recency. Both methods are synchronized on the instance, so a
 * visit and a search do not interleave.
 */
package com.veldaren.rocketl.search

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The browsing and search history: one row a URL, with how often and when it was last visited.
 */
class HistoryDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // The url column is the primary key, so each URL has at most one row. The times column
        // defaults to 1, so the insert in visitHistoryItem counts a first visit without setting
        // it.
        db.execSQL(
            "CREATE TABLE $TABLE_HISTORY ($KEY_URL TEXT PRIMARY KEY, $KEY_TITLE TEXT, " +
                "$KEY_TIMES INTEGER NOT NULL DEFAULT 1, $KEY_TIME_VISITED INTEGER)"
        )
    }

    /**
     * Does nothing on a version change, and onCreate does not run again for an existing database,
     * so the table keeps its old columns.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** Records a visit: a new row, or one more visit with the latest title. */
    @Synchronized
    fun visitHistoryItem(url: String?, title: String?) {
        val db = writableDatabase
        val now = System.currentTimeMillis()
        // The update runs first. For a known URL it raises times and refreshes title and time, and
        // the insert below then hits the key and is ignored. For a new URL no row is updated, and
        // the insert creates one with times 1. Three visits to one URL leave times at 3.
        db.execSQL(
            "UPDATE $TABLE_HISTORY SET $KEY_TIMES = $KEY_TIMES + 1, $KEY_TITLE = ?, $KEY_TIME_VISITED = ? WHERE $KEY_URL = ?",
            arrayOf(title, now, url)
        )
        val values = ContentValues().apply {
            put(KEY_URL, url)
            put(KEY_TITLE, title)
            put(KEY_TIME_VISITED, now)
        }
        // CONFLICT_IGNORE turns the insert into a no-op when the row exists, so the count is not
        // reset to 1.
        db.insertWithOnConflict(TABLE_HISTORY, null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /** The entries whose URL or title contains the text, the most visited first. */
    @Synchronized
    fun findItemsContaining(text: String, limit: Int): List<HistoryItem> {
        val like = "%$text%"
        val items = ArrayList<HistoryItem>()
        // Results are ordered by times, then time. A URL visited 5 times comes before one visited
        // 2 times, and equal counts put the newer visit first. The limit caps the rows;
        // SearchActivity passes 5.
        readableDatabase.query(
            TABLE_HISTORY, null, "$KEY_URL LIKE ? OR $KEY_TITLE LIKE ?", arrayOf(like, like),
            null, null, "$KEY_TIMES DESC, $KEY_TIME_VISITED DESC", limit.toString()
        ).use { c ->
            while (c.moveToNext()) {
                // A title stored as null becomes empty text here, because HistoryItem.title cannot
                // be null.
                items.add(
                    HistoryItem(
                        url = c.getString(c.getColumnIndexOrThrow(KEY_URL)),
                        title = c.getString(c.getColumnIndexOrThrow(KEY_TITLE)) ?: "",
                        timesSearched = c.getInt(c.getColumnIndexOrThrow(KEY_TIMES)),
                        lastSearched = c.getLong(c.getColumnIndexOrThrow(KEY_TIME_VISITED))
                    )
                )
            }
        }
        return items
    }

    companion object {
        private const val DATABASE_NAME = "historyManager"
        private const val DATABASE_VERSION = 1
        private const val TABLE_HISTORY = "history"
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"
        private const val KEY_TIMES = "times"
        private const val KEY_TIME_VISITED = "time"

        /**
         * Holds only a helper built from the application context, so keeping it static does not
         * retain an activity.
         */
        private var instance: HistoryDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): HistoryDatabase {
            // A context is needed only on the first call, and null then throws. Later calls return
            // the cached instance whatever context they pass.
            return instance ?: HistoryDatabase(context!!.applicationContext).also { instance = it }
        }
    }
}
