/*
 * Keeps one process-wide Room database that exposes coupon and merchant DAOs, and ties a
 * background refresh job to its lifecycle. getInstance builds the database lazily under a lock and
 * attaches a callback. Room runs that callback when the database file is first created or wiped by
 * a destructive migration. Each of those events enqueues a 12-hour periodic CouponDatabaseWorker
 * request that needs a network connection, cached in periodicWorkRequest.
 */
package com.veldaren.rocketl.customcontent.coupons.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.veldaren.rocketl.customcontent.coupons.data.workers.CouponDatabaseWorker
import java.util.concurrent.TimeUnit

abstract class CombinedDatabase : RoomDatabase() {
    abstract val couponsDao: CouponsDao
    abstract val merchantsDao: MerchantsDao

    private class CouponDatabaseCallback(
        private val context: Context
    ) : Callback() {

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // Only the first event builds a request through workRequest; later events enqueue the
            // cached one again.
            periodicWorkRequest = periodicWorkRequest ?: workRequest
            WorkManager.getInstance(context).enqueue(periodicWorkRequest!!)
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            periodicWorkRequest = periodicWorkRequest ?: workRequest
            WorkManager.getInstance(context).apply {
                // Cancels work carrying the worker's fully qualified class name, which WorkManager
                // adds as a tag by default, before enqueuing again.
                cancelAllWorkByTag("com.veldaren.rocketl.customcontent.coupons.data.workers.CouponDatabaseWorker")
                enqueue(periodicWorkRequest!!)
            }
        }

    }

    companion object {
        @Volatile
        private var INSTANCE: CombinedDatabase? = null

        fun getInstance(context: Context): CombinedDatabase {
            // This is the fast path with no lock; @Volatile makes a fully built instance visible
            // to other threads.
            val existing = INSTANCE
            if (existing != null) {
                return existing
            }

            synchronized(this) {
                // Reading again under the lock stops a thread that waited here from building a
                // second database.
                var instance = INSTANCE

                if (instance == null) {
                    instance = buildRoomDatabase(context)
                    INSTANCE = instance
                }

                return instance
            }
        }

        private fun buildRoomDatabase(context: Context): CombinedDatabase {
            // On a schema change with no migration, tables are dropped instead of failing, which
            // fires onDestructiveMigration in the callback.
            return Room.databaseBuilder(
                context,
                CombinedDatabase::class.java,
                "combined_database"
            ).fallbackToDestructiveMigration().addCallback(CouponDatabaseCallback(context)).build()
        }

        var periodicWorkRequest : PeriodicWorkRequest? = null
        private val workRequest: PeriodicWorkRequest
            get() {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                return PeriodicWorkRequestBuilder<CouponDatabaseWorker>(12, TimeUnit.HOURS)
                    .setConstraints(constraints)
                    .build()
            }
    }
}
