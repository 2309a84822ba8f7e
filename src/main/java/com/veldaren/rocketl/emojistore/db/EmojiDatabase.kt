/*
 * Opens one shared Room database holding the emoji table and hands out its DAO.
 */
package com.veldaren.rocketl.emojistore.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldaren.rocketl.emojistore.model.Emoji

/**
 * Class used for handling emoji database operations
 */
@Database(
    entities = [Emoji::class],
    version = 1
)
abstract class EmojiDatabase : RoomDatabase() {

    abstract fun emojisDao() : EmojiDao

    companion object{
        /**
         * Volatile together with the second null check inside synchronized lets concurrent first
         * callers build the database only once.
         */
        @Volatile
        private var INSTANCE : EmojiDatabase? = null

        fun getInstance(context: Context): EmojiDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        /**
         * On a version change the destructive fallback drops the table and its stored data.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(context.applicationContext, EmojiDatabase::class.java, "Emoji.db")
                .fallbackToDestructiveMigration()
                .build()
    }
}
