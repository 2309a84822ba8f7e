package com.veldaren.rocketl.keyboard

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher

import timber.log.Timber

/**
 * KeyboardJobService checks our keyboard status each time the job runs.
 * If our keyboard is not the default IME, it will send a notification.
 * User can choose to Enable (if not enabled) and Switch (if not default IME) our keyboard in order to work properly.
 */
class KeyboardJobService : JobService() {

    private var notifyManager: NotificationManager? = null

    companion object {
        const val PRIMARY_CHANNEL = "primary_keyboard_notification_channel"
    }

    /**
     * Called on the main thread. All checks finish here, so no background work is left open.
     */
    override fun onStartJob(jobParameters: JobParameters?): Boolean {
        Timber.d("Starting KeyboardJobService run...")

        if (!KeyboardUtils.isThisKeyboardSetAsDefaultIME(applicationContext)) {
            // An IME that is not enabled cannot be chosen as default, so the enable prompt comes
            // first. The action tells MainLauncher which step to show.
            val action = if (!KeyboardUtils.isThisKeyboardEnabled(applicationContext)) {
                "action_keyboard_enable_prompt"
            } else {
                "action_keyboard_default_prompt"
            }
            sendNotification(applicationContext, action)
        }

        // False means the work is already done, so jobFinished is never called.
        return false
    }

    private fun createNotificationChannel(context: Context?) {
        // Define notification manager object.
        notifyManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels are only available in OREO and higher.
        // So, add a check on SDK version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Create a notification channel with the specified importance
            val IMPORTANCE_HIGH = 4
            // 4 is the value of NotificationManager.IMPORTANCE_HIGH. Creating an existing channel
            // again does not change its importance, so calling this before every notification
            // keeps the user's settings.
            val notificationChannel = NotificationChannel(PRIMARY_CHANNEL,
                    context.getString(R.string.default_keyboard_notif_channel_name), IMPORTANCE_HIGH)

            // Set the LED color to red
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED

            // Enable vibrations when notifications arrive on channel.
            notificationChannel.enableVibration(true)

            // Set the notification channel description
            notificationChannel.description = context.getString(R.string.default_keyboard_notif_description)

            // Now, register the channel with the NotificationManager.
            notifyManager?.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The flags are ORed in, so flags set by the builder, such as auto-cancel, stay. Ongoing stops
     * swipe dismissal. Alert-once keeps a notification posted again with the same id silent.
     */
    private fun configNotificationFlags(notification: Notification): Notification {
        val FLAGS = Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE
        notification.flags = notification.flags or FLAGS
        return notification
    }

    /**
     * Send notification to inform user that the default keyboard need to be set otherwise the app will not work properly.
     * @param context to access string resources
     * @param action Used to identify what need to be shown when user get directed to MainLauncher.
     */
    private fun sendNotification(context: Context?, action: String) {
        // The id is fixed, so each job run replaces the one notification instead of adding
        // another.
        val NOTIFICATION_ID = 30602
        // Creating notification channel if needed.
        createNotificationChannel(context)
        // Create the main activity intent.
        val intent = Intent(context, MainLauncher::class.java)
        intent.action = action
        // This flag is required to start an activity from a service context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Intent equality includes the action, so the enable and default prompts get separate
        // PendingIntents. FLAG_UPDATE_CURRENT refreshes a PendingIntent that already exists.
        val pendingIntent = PendingIntent.getActivity(
                context, 95694, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        // Configure the notification builder to add details like small icon, notification content text,
        // intent, channel id and priority.
        val notifyBuilder = NotificationCompat.Builder(context!!, PRIMARY_CHANNEL)
                .setContentTitle(context.getString(R.string.default_keyboard_notif_msg_name))
                .setContentText(context.getString(R.string.default_keyboard_notif_msg_text))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification_access)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE
                        or NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_SOUND)
                .setAutoCancel(true)

        // createNotificationChannel sets notifyManager. The flags must be applied before notify,
        // because later changes to the object are not posted.
        notifyManager?.apply {
            val notif = notifyBuilder.build()
            configNotificationFlags(notif)
            notify(NOTIFICATION_ID, notif)
        }
    }

    /**
     * True asks the scheduler to run the job again if it is stopped early.
     */
    override fun onStopJob(jobParameters: JobParameters?): Boolean {
        return true
    }
}
