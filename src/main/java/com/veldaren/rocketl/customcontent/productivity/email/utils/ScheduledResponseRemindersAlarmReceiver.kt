/*
 * Receives a broadcast that carries a scheduled response reminder id, loads that reminder from the
 * inbox repository off the main thread, and posts a notification for it. onReceive reads the id,
 * calls goAsync, and launches a coroutine that does the lookup on the IO dispatcher and calls
 * pushNotification only when a reminder is found. The pending result is finished once that
 * coroutine completes, whether a notification was posted or not. pushNotification builds a
 * notification whose tap opens the email detail screen, and uses the reminder id as both the
 * notification id and the PendingIntent request code.
 */
package com.veldaren.rocketl.customcontent.productivity.email.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.productivity.email.repository.InboxRepository
import com.veldaren.rocketl.customcontent.productivity.email.ui.detail.EmailDetailActivity
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder
import com.veldaren.rocketl.notifications.NotificationChannels
import com.veldaren.rocketl.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScheduledResponseRemindersAlarmReceiver : BroadcastReceiver() {

    companion object

    private fun getNotificationChannel(): NotificationChannel =
        NotificationChannels.recurrentRemindersChannel()

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // A missing extra yields -1, which is still passed to the lookup; only a non-null reminder
        // leads to a notification.
        val id = intent.getLongExtra("scheduled_response_reminder_id", -1)
        val repository = InboxRepository.getRepository(LauncherApp.application)
        // The lookup runs on the IO dispatcher, so it may finish after onReceive has returned; the
        // broadcast stays pending until it is done, so the process is kept for it.
        val pending = goAsync()
        // invokeOnCompletion also runs when the coroutine fails or is cancelled, so finish is
        // called in every case.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val reminder = repository.getScheduledResponseReminder(id)
                if (reminder != null) {
                    pushNotification(context, reminder)
                }
            }
        }.invokeOnCompletion { pending.finish() }
    }

    @SuppressLint("RestrictedApi")
    internal fun pushNotification(context : Context?, reminder: ScheduledResponseReminder) {
        // With no context, nothing is tracked or shown.
        if (context == null) {
            return
        }

        Utils.trackEvent("scheduled_response_reminder_notification_shown")
        val title = "Reminder to respond to: ${reminder.emailSender}"
        val description = reminder.emailSubject

        //Build the base notification
        val builder = NotificationCompat.Builder(context,NotificationChannels.RECURRENT_REMINDER_ID)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setColor(context.applicationContext.resources.getColor(R.color.primary))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)

        // The extras give the detail screen both the email to show and the reminder that led to
        // it.
        val emailDetailIntent = Intent(context.applicationContext,
            EmailDetailActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TASK clears
        // any existing task for the activity first.
        emailDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val bundle = Bundle()
        bundle.putString("emailId", reminder.emailId)
        bundle.putLong("email_reminder_id", reminder.id)
        emailDetailIntent.putExtras(bundle)
        // With FLAG_UPDATE_CURRENT, a request code that is already in use replaces the extras of
        // the existing intent. Each reminder id therefore keeps its own intent. For example,
        // reminder 5 uses request code 5.
        val pendingIntent = PendingIntent.getActivity(context.applicationContext,
            reminder.id.toInt(),
            emailDetailIntent,
            PendingIntent.FLAG_UPDATE_CURRENT)

        //Set the intent into the notification
        builder.setContentIntent(pendingIntent)


        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26 on, so older versions post without one.
        if (Utilities.ATLEAST_OREO) {
            val notificationChannel = getNotificationChannel()
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }

        //Send the notification
        mNotificationManager?.notify(reminder.id.toInt(),
            configNotifFlags(builder.build()))
    }

    /**
     * The flags are ORed onto the ones the builder already set, including auto-cancel. A tap still
     * dismisses the notification, but ONGOING stops it being swiped away. ONLY_ALERT_ONCE keeps a
     * re-post with the same id silent.
     */
    private fun configNotifFlags(notification: Notification): Notification {
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE
        return notification
    }
}
