/*
 * Copies the launcher's app list into the shield database as a WorkManager background job. doWork
 * reads appInfoList from the application object, builds one App row per entry from its package
 * name and title, and hands each row to the DAO's updateOrInsert on the IO dispatcher.
 */
package com.veldaren.rocketl.customcontent.shield.data.workers

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.shield.data.database.ShieldDatabase
import com.veldaren.rocketl.customcontent.shield.data.models.App

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class ShieldDatabaseWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val shieldDatabase = ShieldDatabase.getInstance(context).getAppsDao()
        val apps = (LauncherApp.application as LauncherApp).appInfoList

        // Whatever this block returns, success or the early failure, becomes the result of doWork.
        withContext(Dispatchers.IO) {
            apps.forEach {
                try {
                    // return@forEach skips only this entry, like continue, so the package named
                    // here never gets a row.
                    if (it.componentName.packageName == "com.applock.launcher") return@forEach
                    // The third and fourth App arguments are the same for every entry, an empty
                    // string and false.
                    shieldDatabase.updateOrInsert(
                        App(
                            it.componentName.packageName,
                            it.title.toString(),
                            "",
                            false
                        )
                    )
                    Timber.d("Package name: ${it.componentName.packageName} class name: ${it.componentName.className} app title: ${it.title}")

                } catch (e: Exception) {
                    // The first exception stops processing of the remaining apps and fails the
                    // work.
                    return@withContext Result.failure()
                }
            }
            // Reached only when no entry threw, so an empty app list also succeeds.
            Result.success()
        }
    }
}
