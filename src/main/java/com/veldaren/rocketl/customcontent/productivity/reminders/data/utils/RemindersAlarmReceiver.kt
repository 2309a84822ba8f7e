/*
 * Turns an alarm broadcast into a notification. The reminder is loaded on an IO coroutine while
 * goAsync keeps the broadcast open. The reminder row's time is the state shared with
 * RemindersAlarmManager. For a recurring reminder the alarm's time moves one day forward, is
 * saved, and is then used to set the next alarm, so the database write must come before addAlarm.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.mobi.sportshub.R
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.RemindersDatabase
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.repository.RemindersRepository
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail.ReminderDetailActivity
import com.veldaren.rocketl.notifications.NotificationChannels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Handles a reminder's alarm: shows the reminder whose id the intent carries as a notification that
 * opens its checklist. A recurring reminder shows only on its days and sets its alarm again for
 * the next day until its end date has passed.
 */
class RemindersAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        // If the extra is missing, the id is -1, which goes to the lookup like any other id.
        val id = intent.getLongExtra(RemindersAlarmManager.EXTRA_REMINDER_ID, -1)
        val repository = RemindersDatabase.getInstance(context).let {
            RemindersRepository.getInstance(it.getRemindersDao(), it.getRecurringReminderDOWDao(),
                it.getReminderTaskDao(), it.getReminderTagDao())
        }
        // The broadcast stays pending until the work is done, so the process is kept for it.
        val pending = goAsync()
        // invokeOnCompletion runs on success, failure or cancellation, so the pending broadcast is
        // finished in every case.
        GlobalScope.launch(Dispatchers.IO) {
            // A reminder deleted since its alarm was set is not found.
            val reminder: Reminder? = repository.getReminderById(id)
            if (reminder == null) return@launch
            if (!reminder.isRecurrent) {
                pushNotification(context, reminder)
                return@launch
            }
            // This is today's weekday in the default time zone, from 1 (Sunday) to 7 (Saturday),
            // the same numbering the weekday rows use.
            val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
            if (repository.getDOWForReminder(reminder.id).any { it.dow == today }) {
                pushNotification(context, reminder)
            }
            // Example: the end date is midnight on the 10th. A time of 08:00 on the 9th becomes
            // 08:00 on the 10th, which is before midnight on the 11th, so the alarm is set again.
            // A time of 08:00 on the 10th becomes 08:00 on the 11th, so the repeats stop.
            val next = reminder.time + TimeUnit.DAYS.toMillis(1)
            if (next < reminder.endDate.time + TimeUnit.DAYS.toMillis(1)) {
                reminder.time = next
                repository.updateReminder(reminder)
                RemindersAlarmManager(context).addAlarm(reminder)
            }
        }.invokeOnCompletion { pending.finish() }
    }

    private fun pushNotification(context: Context, reminder: Reminder) {
        val detailIntent = Intent(context.applicationContext, ReminderDetailActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("reminder_id_extra", reminder.id)
        }
        // requestId is both the PendingIntent request code and the notification id. A later alarm
        // for the same reminder therefore replaces the notification, and FLAG_UPDATE_CURRENT
        // refreshes the intent's extras.
        val builder = NotificationCompat.Builder(context, NotificationChannels.RECURRENT_REMINDER_ID)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(reminder.name)
            .setContentText(reminder.timeFormatted)
            .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setColor(context.applicationContext.resources.getColor(R.color.primary))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context.applicationContext, reminder.requestId,
                detailIntent, PendingIntent.FLAG_UPDATE_CURRENT))

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O onwards. Creating a channel that already exists is
        // allowed, so it is done before each notification.
        if (Utilities.ATLEAST_OREO) {
            notificationManager.createNotificationChannel(NotificationChannels.recurrentRemindersChannel())
        }
        notificationManager.notify(reminder.requestId, builder.build())
    }
}
