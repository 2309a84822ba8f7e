/*
 * Room database holding the inbox tables, with one abstract accessor per DAO that Room implements.
 * getDatabase hands out one shared instance built on the application context. It creates that
 * instance on first use under a class lock. If the schema version changes and no migration is
 * given, the tables are wiped and rebuilt, so cached data does not survive a version bump.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailCache
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailInfo
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel

@Database(
    version = 10,
    entities = [Email::class, BlockedEmail::class, EmailCache::class,
        EmailInfo::class,
        EmailPixel::class,
        EmailAttachment::class,
        ResponseReminder::class,
        ScheduledResponseReminder::class,
        UserLabel::class],
    exportSchema = false
)
abstract class InboxDatabase : RoomDatabase() {

    abstract fun emailCacheDao() : EmailCacheDao
    abstract fun emailDao() : EmailDao
    abstract fun blockedEmailDao() : BlockedEmailDao
    abstract fun emailInfoDao() : EmailInfoDao
    abstract fun emailPixelDao() : EmailPixelDao
    abstract fun emailAttachmentDao() : EmailAttachmentDao
    abstract fun responseReminderDao() : ResponseReminderDao
    abstract fun scheduledResponseReminderDao() : ScheduledResponseReminderDao
    abstract fun userLabelDao() : UserLabelDao

    companion object {
        // For Singleton instantiation
        @Volatile var INSTANCE: InboxDatabase? = null

        fun getDatabase(context: Context): InboxDatabase {
            // Double-checked locking. The first check skips the lock once the database is built.
            // The second check, inside the lock, stops two threads that both saw null from
            // building two databases.
            return INSTANCE ?: synchronized(InboxDatabase::class) {
                // The block is a lambda invoked at once by the trailing (), so its last
                // expression, the built database, becomes the result.
                INSTANCE ?: {
                    // Create database object
                    val builder = Room
                        .databaseBuilder(
                            context.applicationContext,
                            InboxDatabase::class.java,
                            "inbox_database"
                        )

                    // With no migration path to version 10, Room drops and recreates every table
                    // instead of failing.
                    builder.fallbackToDestructiveMigration()

                    builder.build().apply {
                        // The instance is stored before it is returned, so later calls take the
                        // fast path.
                        INSTANCE = this
                    }
                }()
            }
        }

    }

}
