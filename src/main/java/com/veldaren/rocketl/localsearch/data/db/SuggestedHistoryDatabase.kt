/*
 * Opens the search history's Room database once per process and hands out its DAO; clearAllTables
 * empties history_table inside one transaction.
 */
package com.veldaren.rocketl.localsearch.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldaren.rocketl.localsearch.data.dao.SuggestedHistoryDao

/**
 * The local search history: the keywords searched, when and how often.
 */
abstract class SuggestedHistoryDatabase : RoomDatabase() {

    abstract fun emojisDao(): SuggestedHistoryDao

    override fun clearAllTables() {
        runInTransaction { openHelper.writableDatabase.execSQL("DELETE FROM `history_table`") }
    }

    companion object {
        @Volatile
        private var instance: SuggestedHistoryDatabase? = null

        fun getInstance(context: Context): SuggestedHistoryDatabase =
            instance ?: synchronized(this) {
                // Using the application context keeps no activity alive. When the version changes
                // with no migration, the tables are dropped and rebuilt, and the history is lost.
                instance ?: Room.databaseBuilder(context.applicationContext, SuggestedHistoryDatabase::class.java, "suggested_history_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
