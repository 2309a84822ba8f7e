/*
 * Process-wide Room database holding the content feed table, created lazily once and shared
 * through getDatabase.
 */
package com.veldaren.rocketl.customcontent.sports.data.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity

@Database(
    entities = [ContentFeedEntity::class],
    version = 2, exportSchema = false
)

abstract class SportsPagingDB : RoomDatabase() {
    abstract fun contentFeedDao(): ContentFeedDao

    companion object {
        @Volatile
        var INSTANCE: SportsPagingDB? = null

        fun getDatabase(context: Context): SportsPagingDB {
            // Double-checked locking: the volatile read skips the lock once the database exists,
            // and the second check stops two threads that both passed the first from building it
            // twice.
            if (INSTANCE == null) {
                synchronized(SportsPagingDB::class) {
                    if (INSTANCE == null) {
                        // With no migrations supplied, a schema version change drops and recreates
                        // the tables, discarding any cached feed rows.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            SportsPagingDB::class.java, "sports_db"
                        ).fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }

            return INSTANCE!!
        }
    }
}
