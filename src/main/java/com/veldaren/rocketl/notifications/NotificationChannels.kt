/*
 * Builds the Android notification channels the launcher uses, one factory per channel, on API 26
 * or later. Every channel id joins the app package name, the simple class name of Notification and
 * a suffix with dots, and the ids are public so code that posts notifications can target the
 * channel a factory built. Each factory returns a new NotificationChannel that takes effect only
 * once it is handed to NotificationManager. All channels except launcher services use high
 * importance, with lights, vibration and badge set per channel.
 */
package com.veldaren.rocketl.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.annotation.RequiresApi

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp

import timber.log.Timber

@RequiresApi(26)
object NotificationChannels {

    /**
     * Ids are computed once, when the object is first accessed, so LauncherApp.application must
     * already be set by then. With a package name of a.b, this gives
     * a.b.Notification.LauncherServices. Android stores a user's channel settings under this id,
     * so changing a suffix creates a new channel instead of renaming the old one.
     */
    private val LAUNCHER_SERVICES_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".LauncherServices"

    val SEARCH_NOTIFICATION_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".SearchNotification"
    val INCOMING_EMAIL_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".IncomingEmail"
    val DEFAULT_LAUNCHER_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".Default"
    private val INCOMING_MESSAGE_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".IncomingMessage"
    val TASK_REMINDER_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".TaskReminders"
    val RECURRENT_REMINDER_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".RecurrentReminders"
    val QUICK_SETTINGS_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".QuickSettings"
    val WEATHER_ALERTS_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".WeatherAlerts"
    val FIREBASE_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".Firebase"
    val RESPONSE_REMINDER_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".ResponseReminder"
    val COUPON_EXPIRATION_REMINDER_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".CouponExpirationReminder"
    val NEW_COUPON_ID = LauncherApp.application.packageName + "." + Notification::class.java.simpleName + ".NewCoupon"

    /**
     * Importance none means notifications posted on this channel are not shown, and no
     * description, lights or badge are set.
     */
    fun launcherServicesChannel() :NotificationChannel{
        val id = LAUNCHER_SERVICES_ID
        val name = "Launcher Services"
        val importance = NotificationManager.IMPORTANCE_NONE
        return NotificationChannel(id, name, importance)
    }

    fun searchNotificationChannel(): NotificationChannel {
        // Importance HIGH allows heads-up display. Lights, vibration and sound are off so the search bar
        // stays silent.
        val channel: NotificationChannel = NotificationChannel(SEARCH_NOTIFICATION_ID, "Quick Search Bar", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("Provides easy and quick access to search the web from your notification drawer")
        // Passing null for both the sound and the audio attributes removes the channel's sound
        // instead of falling back to the default one.
        channel.setSound(null, null)
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setShowBadge(true)
        return channel
    }

    /**
     * Uses the same high importance as search but turns lights and vibration on, so new-mail
     * alerts are not silent.
     */
    fun incomingEmailChannel(): NotificationChannel? {
        val channel: NotificationChannel = NotificationChannel(INCOMING_EMAIL_ID, "Incoming Emails", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("Receive notifications when you receive a new e-mail")
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel
    }

    /**
     * The response, coupon expiration and new coupon channels turn vibration on and lights off.
     */
    fun responseReminderChannel(): NotificationChannel {
        val channel: NotificationChannel = NotificationChannel(RESPONSE_REMINDER_ID, "Response Reminder", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("Receive notifications to remind you to respond to your important emails")
        channel.enableLights(false)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel
    }

    fun couponExpirationReminderChannel(): NotificationChannel {
        Timber.d( "couponExpirationReminderChannel()")
        var channel: NotificationChannel = NotificationChannel(COUPON_EXPIRATION_REMINDER_ID, "Coupon Expiration Reminder", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("Receive notifications to remind you of expiring coupons")
        channel.enableLights(false)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel
    }

    fun newCouponChannel(): NotificationChannel {
        Timber.d("newCouponChannel()")

        val channel: NotificationChannel = NotificationChannel(NEW_COUPON_ID, "New Coupon", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("Receive notifications when new coupons are added")
        channel.enableLights(false)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel
    }

    fun defaultLauncherChannel(): NotificationChannel {
        // The app name is read from resources on each call, so the channel name follows the
        // current locale. With an app_name of X, the name is "X Tips" and the description ends in
        // "with X".
        val appName = LauncherApp.application.getString(R.string.app_name)
        val name = "$appName Tips"
        val description = "Receive advice on how to improve your experience with $appName"
        val importance = NotificationManager.IMPORTANCE_HIGH
        // Android keeps the importance, lights and vibration from the first time a channel id is
        // registered, and later calls with the same id can update only the name and description.
        // Changing these values here affects only devices where the channel does not exist yet.
        val channel: NotificationChannel = NotificationChannel(DEFAULT_LAUNCHER_ID, name, importance)
        channel.setDescription(description)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel

    }

    /**
     * Built the same way as defaultLauncherChannel but with the Updates suffix, so an app_name of
     * X gives a channel named "X Updates".
     */
    fun firebaseChannel(): NotificationChannel {
        val appName = LauncherApp.application.getString(R.string.app_name)
        val name = "$appName Updates"
        val description = "Receive updates from $appName"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel: NotificationChannel = NotificationChannel(FIREBASE_ID, name, importance)
        channel.setDescription(description)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        return channel
    }

    fun taskRemindersChannel(): NotificationChannel {
        val channel: NotificationChannel = NotificationChannel(TASK_REMINDER_ID, "Task Reminders", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.setDescription("Receive notifications to remind you of a pending task")

        return channel
    }

    /**
     * Apart from launcher services, this is the only channel here that does not call setShowBadge,
     * so its badge setting stays at the platform default.
     */
    fun recurrentRemindersChannel(): NotificationChannel {
        val channel: NotificationChannel = NotificationChannel(RECURRENT_REMINDER_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setDescription("Receive notifications for reminders")
        return channel
    }

    /**
     * Uses high importance with lights and vibration, and unlike the search channel nothing here
     * makes it silent.
     */
    fun quickSettingsChannel(): NotificationChannel {
        val channel: NotificationChannel = NotificationChannel(QUICK_SETTINGS_ID, "Quick Settings", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.setDescription("Control your phone settings right from your notifications")
        return channel
    }

    fun weatherAlertsChannel(): NotificationChannel {
        val channel: NotificationChannel = NotificationChannel(WEATHER_ALERTS_ID, "Weather Alerts", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.setShowBadge(true)
        channel.setDescription("Receive notifications about weather changes in your location")
        return channel
    }

}
