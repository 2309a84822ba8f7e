/*
 * Defines the Room database that holds reminders, their tags, their tasks and their recurring
 * weekday rows, and gives out one shared instance of it. getInstance returns the cached instance
 * if one exists; otherwise it builds one under a lock, and callers then get their DAOs from it.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.RecurringReminderDOW
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTag
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import com.veldaren.rocketl.customcontent.productivity.reminders.data.utils.DateConverter

@Database(
    entities = [Reminder::class,
        ReminderTag::class,
        ReminderTask::class,
        RecurringReminderDOW::class], version = 1
)
/**
 * Reminder stores startDate and endDate as Date, which Room cannot save without this converter.
 */
@TypeConverters(DateConverter::class)
abstract class RemindersDatabase : RoomDatabase() {

    abstract fun getRemindersDao(): RemindersDao
    abstract fun getReminderTagDao(): ReminderTagDao
    abstract fun getReminderTaskDao(): ReminderTaskDao
    abstract fun getRecurringReminderDOWDao(): RecurringReminderDOWDao

    companion object {
        @Volatile
        private var INSTANCE: RemindersDatabase? = null

        fun getInstance(context: Context): RemindersDatabase {
            // Once the instance is built, this fast path returns it without taking the lock.
            INSTANCE?.let {
                return it
            }

            // Double-checked locking so only one database instance is ever built
            synchronized(this) {
                // The check is repeated here because a thread that waited on the lock must reuse
                // the instance built by the thread ahead of it.
                INSTANCE
                    ?: buildRealDatabase(context).also { INSTANCE = it }
                return INSTANCE!!
            }
        }

        private fun buildRealDatabase(context: Context): RemindersDatabase {
            return Room.databaseBuilder(
                context,
                RemindersDatabase::class.java,
                "reminders_database"
            )
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
