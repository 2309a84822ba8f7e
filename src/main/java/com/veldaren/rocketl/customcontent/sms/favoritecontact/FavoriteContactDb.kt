/*
 * Room database holding only the favorite_contacts table, exposed as one lazily built instance per
 * process.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [(FavoriteContact::class)], version = 1, exportSchema = false)
abstract class FavoriteContactDb : RoomDatabase() {

    companion object {

        private var DATABASE_NAME = "favorite_contact_db"

        @Volatile
        private var INSTANCE: FavoriteContactDb? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is built. The
         * second check stops two racing threads from both building it. The application context
         * keeps the instance from holding an Activity.
         */
        fun getInstance(context: Context): FavoriteContactDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }

        /**
         * Any schema version change drops the stored contacts. Main-thread queries allow the
         * synchronous DAO calls on the UI thread.
         */
        private fun buildDatabase(context: Context): FavoriteContactDb {
            return Room.databaseBuilder(context, FavoriteContactDb::class.java,
                    DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
        }

    }

    abstract fun favoriteContactDao(): FavoriteContactDao

}
