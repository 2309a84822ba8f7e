/*
 * A process-wide wrapper around the apps DAO of the shared ShieldDatabase. Reads return Room
 * LiveData, so observers see later writes. Writes are suspend functions that move the DAO's
 * blocking calls onto the IO dispatcher. refreshApps upserts every app in the launcher's list,
 * except one fixed package, as an unlocked entry with an empty category. For apps already stored,
 * updateOrInsert keeps their lock state.
 */
package com.veldaren.rocketl.customcontent.shield.data.repository

import android.app.Application

import androidx.lifecycle.LiveData

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.shield.data.database.AppsDao
import com.veldaren.rocketl.customcontent.shield.data.database.ShieldDatabase
import com.veldaren.rocketl.customcontent.shield.data.models.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class AppsRepository private constructor(application: Application) {
    private var database: ShieldDatabase
    private val appsDao: AppsDao

    init {
        database = ShieldDatabase.getInstance(application)
        appsDao = database.getAppsDao()
    }

    fun getAppsDao(): AppsDao {
        return appsDao
    }

    fun getApps(): LiveData<List<App>> {
        return appsDao.getApps()
    }

    /**
     * The query goes to LIKE unchanged, so the caller supplies the wildcards. For example, "%cam%"
     * matches any name containing "cam", while "cam" alone matches only that exact name.
     */
    fun searchApps(query: String): LiveData<List<App>> {
        return appsDao.getAppsByName(query)
    }

    suspend fun update(app: App) {
        withContext(Dispatchers.IO) {
            appsDao.update(app)
        }
    }

    suspend fun refreshApps() {
        // The list is read on the caller's thread, before the switch to IO.
        val appInfoList = (LauncherApp.application as LauncherApp).appInfoList
        withContext(Dispatchers.IO) {
            // An app whose write throws is logged and skipped; the loop goes on with the rest.
            // Apps already written stay written, because each updateOrInsert is its own
            // transaction.
            for (info in appInfoList) {
                try {
                    // This package is never written to the table.
                    if (info.componentName.packageName == "com.applock.launcher") continue
                    // The empty category and false lock flag only stick for new rows.
                    // updateOrInsert keeps the stored lock state for rows that already exist.
                    val newApp = App(
                        info.componentName.packageName,
                        info.title.toString(),
                        "",
                        false
                    )
                    appsDao.updateOrInsert(newApp)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: AppsRepository? = null

        /**
         * Double-checked locking, as in ShieldDatabase: at most one repository is built, however
         * many threads call this at once.
         */
        fun getInstance(application: Application): AppsRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppsRepository(application).also { INSTANCE = it }
            }
    }
}
