/*
 * Runs a long-lived service that, while an experiment flag allows it, polls on a timer whether
 * this app is the default home launcher and shows a persistent notification when it is not.
 * onCreate reads the flag and calls startChecking, which replaces any earlier Timer and schedules
 * DefaultTimerTask. The task shares lastDefaultStatus with the service, so it calls
 * pushNotification only on a change to "not default" and hideNotification on a change back. Both
 * methods use notification id 223.
 */
package com.veldaren.rocketl.defaultlauncher

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.google.firebase.FirebaseApp
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.notifications.NotificationChannels
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import timber.log.Timber

class DefaultLauncherService : BaseBoundService() {

    /**
     * Both are assigned only inside this class and are cancelled in onDestroy, and again when a
     * run finds the flag turned off.
     */
    internal var timer: Timer? = null
        private set
    internal var defaultTask: TimerTask? = null
        private set


    /**
     * Null before the first check, then the previous run's isDefault result, so the task acts only
     * on transitions.
     */
    internal var lastDefaultStatus: Boolean? = null

    /**
     * Firebase initialization errors are logged and ignored. Any later failure, including
     * application not being a LauncherApp, yields false and disables checking.
     */
    private val isServiceEnabled: Boolean
        get() {
            try {
                val app = application as LauncherApp
                try {
                    FirebaseApp.initializeApp(app)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return LauncherAppState.getInstance().experimentManager.isDefaultServiceEnabled()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

        }

    internal val notificationChannel: NotificationChannel
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        get() = NotificationChannels.defaultLauncherChannel()


    /**
     * The flag is read once here. If it is false, no timer is scheduled and the service stays
     * idle.
     */
    override fun onCreate() {
        val isEnabled = isServiceEnabled
        if (LOGD) Timber.d("is Enabled: $isEnabled")
        if (isEnabled) {
            startChecking()
        }
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and its flag check again.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        timer?.cancel()
        defaultTask?.cancel()
        super.onDestroy()
    }

    /**
     * Cancelling the old timer first stops a second call from leaving two timers polling. For
     * example, a coupon build checks at once and then every 5000 ms, and any other build checks
     * after 5000 ms and then every 30000 ms.
     */
    internal fun startChecking() {
        Timber.d("Scheduling Default Checks every " + DURATION + " ms")
        Utils.trackEvent("default_notification_shown")

        if (timer != null) {
            timer!!.cancel()
            if (defaultTask != null)
                defaultTask!!.cancel()
        }

        timer = Timer()
        val task = DefaultTimerTask()
        defaultTask = task

        timer?.schedule(task, DELAY, DURATION)
    }

    inner class DefaultTimerTask : TimerTask() {

        override fun run() {
            // Cancelling the timer stops all future runs, but the service itself keeps running.
            if (!isServiceEnabled) {
                if (timer != null) {
                    timer!!.cancel()
                }
                if (defaultTask != null) {
                    defaultTask!!.cancel()
                }
                return
            }

            val isDefault = DefaultLauncher.isDefaultLauncher(application)

            if (!isDefault) {
                Timber.d("Checking Launcher Is Not Default")

                val defaultPackage = DefaultLauncher.getDefaultLauncherPackageName(application)
                // An accepted default returns before lastDefaultStatus is updated, so a later
                // switch to a launcher that is not accepted still counts as a new transition.
                if (DefaultLauncher.isAcceptedDefaultLauncher(defaultPackage)) {
                    return
                }

                // For example, readings of false, false, true, false push on the first run, skip
                // the second, hide on the third and push again on the fourth.
                if (lastDefaultStatus == null || lastDefaultStatus == true) {
                    Timber.d("We are not the default launcher")

                    val mHasShownWalkThrough = SettingsItemPresenter.getInstance(applicationContext).hasShownWalkthrough()
                    val mHasRightSwipePromptBeenShown = SettingsItemPresenter.getInstance(applicationContext).hasRightSwipePromptBeenShown()

                    // In access and coupon builds nothing is pushed until the walkthrough has been
                    // shown. lastDefaultStatus still becomes false, so no push follows until the
                    // app becomes default again. The coupon branch also calls setDefault with
                    // false.
                    if (LauncherUtils.isAccessLauncher()) {
                        if (mHasShownWalkThrough) {
                            pushNotification()
                        }
                    } else if (LauncherUtils.isCouponLauncher()) {
                        if (mHasShownWalkThrough) {
                            pushNotification()
                            DefaultLauncher.setDefault(application, false)
                        }
                    } else {
                        pushNotification()
                    }
                } else {
                    Timber.d("Notification has already been pushed")
                }
            } else {
                // A default reading on the first run hides nothing, because this instance has not
                // pushed anything yet.
                if (lastDefaultStatus != null) {
                    hideNotification()
                }
            }

            lastDefaultStatus = isDefault
        }

    }

    internal fun pushNotification() {
        val notificationTitle = getString(R.string.default_notification_title)
        val appName = getString(R.string.app_name)
        val notificationText = String.format(getString(R.string.default_notification_text), appName)
        val tvText = String.format("Make %s Default", appName)
        val builder = NotificationCompat.Builder(this, NotificationChannels.DEFAULT_LAUNCHER_ID)
        builder.setSmallIcon(R.drawable.ic_stat_warning)
        builder.setContentTitle(notificationTitle)
        builder.setContentText(notificationText)

        val style = NotificationCompat.BigTextStyle()
        style.bigText(notificationText)
        style.setBigContentTitle(notificationTitle)
        builder.setStyle(style)

        builder.setDefaults(NotificationCompat.PRIORITY_DEFAULT or NotificationCompat.DEFAULT_VIBRATE or NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)

        builder.color = applicationContext.resources.getColor(R.color.primary)

        val mainIntent = Intent(applicationContext, MainLauncher::class.java)
        mainIntent.action = "action_set_default_launcher"
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent. Tapping the
        // notification body or the custom button opens MainLauncher with the set-default action in
        // a cleared task.
        val mainPendingIntent = PendingIntent.getActivity(applicationContext, 228, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(mainPendingIntent)


        val contentView = RemoteViews(packageName, R.layout.notification_default_button)
        contentView.setTextViewText(R.id.textView_notification_default_btn, tvText)
        contentView.setTextViewText(R.id.notification_default_body_tv, notificationText)
        contentView.setOnClickPendingIntent(R.id.textView_notification_default_btn, mainPendingIntent)

        builder.setCustomBigContentView(contentView)
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Create Notification Channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = notificationChannel
            notificationManager.createNotificationChannel(notificationChannel)
        }

        try {
            // On access builds at API 23 or higher, an active notification with id 223 blocks a
            // new post, and a null list posts nothing. Other builds simply replace the existing
            // notification.
            if (LauncherUtils.isAccessLauncher() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notifications = notificationManager.activeNotifications

                if (notifications != null) {
                    var shouldCreateNotification = false

                    for (statusBarNotification in notifications) {
                        val notification = statusBarNotification

                        if (notification.id == 223) {
                            shouldCreateNotification = true
                            break
                        }
                    }

                    if (!shouldCreateNotification) {
                        val notify = builder.build()
                        configNotificationFlags(notify)
                        notificationManager.notify(223, notify)
                    }
                }
            } else {
                val notify = builder.build()
                configNotificationFlags(notify)
                notificationManager.notify(223, notify)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    internal fun hideNotification() {
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(223)
    }

    /**
     * The ongoing and no-clear flags stop the user from swiping or clearing the notification, and
     * only-alert-once keeps reposts from alerting again. The notification stays until
     * hideNotification cancels id 223.
     */
    private fun configNotificationFlags(notification: Notification): Notification {
        notification.flags = notification.flags or
                Notification.FLAG_SHOW_LIGHTS or
                Notification.FLAG_ONGOING_EVENT or
                Notification.FLAG_ONLY_ALERT_ONCE or
                Notification.FLAG_NO_CLEAR

        return notification
    }

    companion object {

        private val LOGD = false

        private val TAG = DefaultLauncherService::class.java.simpleName

        /**
         * Both values are computed once, when the companion object is initialized.
         */
        private val DURATION = if (LauncherUtils.isCouponLauncher()) TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS) else TimeUnit.MILLISECONDS.convert(30, TimeUnit.SECONDS)
        private val DELAY = if (LauncherUtils.isCouponLauncher()) TimeUnit.MILLISECONDS.convert(0, TimeUnit.SECONDS) else TimeUnit.MILLISECONDS.convert(5, TimeUnit.SECONDS)
    }
}
