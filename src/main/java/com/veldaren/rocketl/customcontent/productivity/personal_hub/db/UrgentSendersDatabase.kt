/*
 * Declares the Room database that holds the group and group-member tables and hands out one shared
 * instance of it. getDatabase builds that instance lazily on first use, and the two DAOs are then
 * obtained from it.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [UrgentSendersGroup::class, UrgentSendersGroupMember::class],
    version = 1,
    exportSchema = false
)
abstract class UrgentSendersDatabase : RoomDatabase() {
    abstract fun urgentSendersGroupDao(): UrgentSendersGroupDao
    abstract fun urgentSendersGroupMemberDao(): UrgentSendersGroupMemberDao

    companion object {
        @Volatile
        var INSTANCE: UrgentSendersDatabase? = null

        fun getDatabase(context: Context): UrgentSendersDatabase {

            // The outer check skips locking once the instance exists, and the inner check stops a
            // second thread that waited on the lock from building another; @Volatile makes the
            // assignment visible to other threads.
            if (INSTANCE == null) {
                synchronized(UrgentSendersDatabase::class) {
                    if (INSTANCE == null) {
                        // The application context keeps the database from holding an Activity, and
                        // destructive migration drops existing tables instead of migrating them
                        // when the version changes.
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            UrgentSendersDatabase::class.java,
                            "urgent_senders_database"
                        )
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
