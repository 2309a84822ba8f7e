/*
 * Provides the single Room database that holds the apps table, built lazily by the first
 * getInstance call and reused after that. The builder drops and recreates the tables when the
 * schema version changes, instead of migrating them. A callback schedules a ShieldDatabaseWorker
 * to run every 12 hours while the network is connected. It does this when the database is first
 * created, and after a destructive migration it first cancels work carrying the shared tag. Both
 * callback paths share one cached request, kept in the companion's periodicWorkRequest.
 */
package com.veldaren.rocketl.customcontent.shield.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.veldaren.rocketl.customcontent.shield.data.models.App
import com.veldaren.rocketl.customcontent.shield.data.workers.ShieldDatabaseWorker

import java.util.concurrent.TimeUnit

@Database(entities = [App::class], version = 15, exportSchema = false)
abstract class ShieldDatabase : RoomDatabase() {
    abstract fun getAppsDao(): AppsDao

    companion object {
        @Volatile
        private var INSTANCE: ShieldDatabase? = null

        /**
         * The volatile read skips locking once the database exists. The second check inside
         * synchronized stops two threads that both saw null from each building a database.
         */
        fun getInstance(context: Context): ShieldDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildRoomDatabase(context).also { INSTANCE = it }
            }

        private fun buildRoomDatabase(context: Context): ShieldDatabase {
            val builder =
                Room.databaseBuilder(
                    context,
                    ShieldDatabase::class.java, "shield_database"
                )
            // If the version number changes with no migration, Room recreates the tables, so
            // stored rows and their lock states are lost; onDestructiveMigration below runs in
            // that case.
            builder.fallbackToDestructiveMigration()
            builder.addCallback(ShieldDatabaseCallback(context))

            return builder.build()
        }

        /**
         * Built on first use by either callback and reused afterwards.
         */
        var periodicWorkRequest: PeriodicWorkRequest? = null

        private fun getWorkRequest(): PeriodicWorkRequest {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            // The tag set here is the one onDestructiveMigration cancels by, so both strings must
            // stay equal.
            return PeriodicWorkRequest.Builder(ShieldDatabaseWorker::class.java, 12, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .addTag("com.veldaren.rocketl.customcontent.shield.data")
                    .build()
        }
    }

    private class ShieldDatabaseCallback(
            private val context: Context
    ) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            if (periodicWorkRequest == null) periodicWorkRequest = getWorkRequest()
            periodicWorkRequest?.let { WorkManager.getInstance(context).enqueue(it) }
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            if (periodicWorkRequest == null) periodicWorkRequest = getWorkRequest()
            periodicWorkRequest?.let {
                val instance = WorkManager.getInstance(context)
                // Cancelling every tagged request before enqueueing keeps work scheduled under the
                // old schema from running next to the new request.
                instance.cancelAllWorkByTag("com.veldaren.rocketl.customcontent.shield.data")
                instance.enqueue(it)
            }
        }
    }
}
