package com.veldaren.rocketl.customcontent.finance.data.watchlist

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * The finance watchlist's Room database: one table of the symbols the user follows, with their
 * last quotes.
 */
@Database(entities = [WatchListStock::class], version = 1, exportSchema = false)
abstract class WatchListRoomDatabase : RoomDatabase() {

    abstract fun watchListStockDao(): WatchListStockDao

    companion object {
        @Volatile
        private var INSTANCE: WatchListRoomDatabase? = null

        /** The one instance. Room opens it on first use, so nothing runs in the callers' scope. */
        fun getDatabase(context: Context, scope: CoroutineScope): WatchListRoomDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    WatchListRoomDatabase::class.java,
                    "watchlist_database"
                ).fallbackToDestructiveMigration().build().also { INSTANCE = it }
            }
    }
}
