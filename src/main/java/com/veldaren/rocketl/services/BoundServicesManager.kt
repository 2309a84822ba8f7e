/*
 * Tracks bound services that hand back a notification binder and promotes each one to a foreground
 * service under one shared notification id. bindService wraps the caller's connection and records
 * it in keyConnectionMap. When the service connects, the wrapper stores the binder in
 * keyServiceMap and calls startForeground with the already-posted notification of that id, or with
 * a default "App is running" one. unbindService removes the connection and runs the wrapper's
 * disconnect path, which clears both maps and stops foreground, before unbinding.
 * startPersistentNotifications binds the search and quick-settings services only when they are not
 * already running. The channel is created once in init on Android O and later.
 */
package com.veldaren.rocketl.services

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.config.FeatureFlags
import com.veldaren.rocketl.notifications.NotificationChannels
import com.veldaren.rocketl.notifications.QuickSettingsNotificationService
import com.veldaren.rocketl.notifications.SearchNotificationService
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BoundServicesManager(val application: Application) {
    companion object

    /**
     * Keyed by ComponentName.toString(). Entries are added when the wrapper connects and removed
     * when it disconnects, so it holds only services that are currently connected.
     */
    val keyServiceMap: HashMap<String, BaseBoundService.NotificationServiceBinder> = hashMapOf()
    /**
     * Keyed by the string of intent.component at bind time. For an intent without an explicit
     * component, the key becomes the string "null".
     */
    val keyConnectionMap: HashMap<String, ServiceConnection> = hashMapOf()
    /**
     * Every service promoted here uses this one id, so they all share a single notification slot
     * with the search bar notification.
     */
    val persistentNotifId: Int = SearchNotificationService.SEARCH_BAR_ID
    var channel: NotificationChannel? = null
        private set

    /**
     * The channel must exist before any bind, because onServiceConnected reads channel.id. Below O
     * the channel stays null and no foreground promotion happens.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = createNotificationChannel()
        }
    }

    /**
     * Uses the same string key as bindService; if no entry exists, nothing happens.
     * onServiceDisconnected is called by hand because the platform does not deliver it for a
     * normal unbind, and that callback is what clears keyServiceMap and stops foreground.
     */
    fun unbindService(componentName: ComponentName) {
        val connection = keyConnectionMap.remove(componentName.toString())
        connection?.apply {
            onServiceDisconnected(componentName)
            application.unbindService(this)
        }

    }

    /**
     * The caller's connection may be null; in that case only the bookkeeping and foreground
     * promotion run.
     */
    fun bindService(intent: Intent, serviceConnection: ServiceConnection?, flags: Int) {
        val boundConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                serviceConnection?.onServiceDisconnected(name)
                keyConnectionMap.remove("$name")
                // stopForeground(true) also removes the notification that was posted with
                // persistentNotifId.
                keyServiceMap.remove("$name")?.getService()?.stopForeground(true)
            }

            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                serviceConnection?.onServiceConnected(name, binder)
                (binder as? BaseBoundService.NotificationServiceBinder)?.apply {
                    keyServiceMap["$name"] = this
                    val service = getService()
                    // Reuses the notification already shown under the shared id, so promoting
                    // another service does not replace it.
                    val notif = getNotificationById(persistentNotifId)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel?.id?.apply {
                            val finalNotif = if (notif == null) getDefaultAppRunningNotif(channelId = this) else notif
                            try {
                                service.startForeground(
                                    persistentNotifId,
                                    finalNotif
                                )
                            } catch (e: Exception) {
                                // A failing startForeground is recorded to Crashlytics instead of
                                // crashing the connection callback.
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                        }
                    }
                }
            }
        }.apply { application.bindService(intent, this, flags) }
        // Stored after bindService returns, under the intent's component string, which matches the
        // key unbindService builds from its ComponentName.
        keyConnectionMap["${intent.component}"] = boundConnection
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getDefaultAppRunningNotif(channelId: String): Notification {
        // Building the fallback notification also binds any missing persistent services, which
        // re-enters bindService.
        startPersistentNotifications()
        // After ten seconds on the main thread, checks whether a notification from this package
        // whose standard text extra contains "App is running" is still posted. An event is tracked
        // only in that case.
        Handler(Looper.getMainLooper()).postDelayed({
            val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val stillActive = notificationManager?.activeNotifications?.any {
                    val extras = it.notification.extras
                    val title =
                        extras.getCharSequence("android.text")
                    val sameApp = it.packageName == application.packageName
                    sameApp && title?.isNotBlank() == true && title.contains("App is running")
                }

                if (stillActive == true) {
                    Timber.d("App is running notification was still active after 10 seconds.")
                    Utils.trackEvent("default_app_running_notif_shown")
                } else {
                    Timber.d("App is running notification was gone within 10 seconds.")
                }
            }
        }, TimeUnit.SECONDS.toMillis(10))
        // Uses the caller-supplied channel and high priority; only the text is fixed.
        return NotificationCompat.Builder(application, channelId).apply {
            setSmallIcon(R.drawable.ic_stat_launcher)
            setContentTitle(application.resources.getString(R.string.app_name))
            setContentText("App is running")
            priority = NotificationCompat.PRIORITY_HIGH
        }.build()
    }

    /**
     * activeNotifications lists only this app's notifications and requires M. Below M, or when no
     * notification matches the id, the result is null.
     */
    fun getNotificationById(notificationId: Int): Notification? {
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            notificationManager.activeNotifications.find { it.id == notificationId }?.notification
        else null
    }

    /**
     * The platform allows re-creating a channel with an existing id, so calling this again does
     * not fail.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannels.launcherServicesChannel()

        notificationManager.createNotificationChannel(channel)
        Timber.d("Service started in Foreground")
        return channel
    }

    /**
     * Reads the list of running services first, so a service that is already running is never
     * bound a second time from here.
     */
    fun startPersistentNotifications() {

        val classNames = HashSet<String>()
        val activityManager =
            application.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager?.let {
            val services: List<ActivityManager.RunningServiceInfo>? =
                it.getRunningServices(Integer.MAX_VALUE)
            services?.forEach {
                classNames.add(it.service.className)
            }
            // In access-launcher mode, the search service is bound only after the walkthrough has
            // been shown. Otherwise it is bound unconditionally.
            if (!classNames.contains(SearchNotificationService::class.java.name)) {
                if (LauncherUtils.isAccessLauncher()) {
                    //only show notification if walkthrough will not be shown
                    if (SettingsItemPresenter.getInstance(application.applicationContext)
                            .hasShownWalkthrough()
                    ) {
                        bindService(
                            Intent(
                                application.applicationContext,
                                SearchNotificationService::class.java
                            ), null, Context.BIND_AUTO_CREATE
                        )
                        Timber.d("Search Notification was started.")
                    }
                } else {
                    bindService(
                        Intent(
                            application.applicationContext,
                            SearchNotificationService::class.java
                        ), null, Context.BIND_AUTO_CREATE
                    )
                    Timber.d("Search Notification was started.")
                }
            }
            // The quick-settings service is bound only when the feature flag is on, independent of
            // the search service branch.
            if (!classNames.contains(QuickSettingsNotificationService::class.java.name)) {
                if (FeatureFlags.SHOW_SETTINGS_NOTIFICATION) {
                    bindService(
                        Intent(
                            application.applicationContext,
                            QuickSettingsNotificationService::class.java
                        ), null, Context.BIND_AUTO_CREATE
                    )
                    Timber.d("Settings notification was started.")
                }
            }
        }
    }

}
