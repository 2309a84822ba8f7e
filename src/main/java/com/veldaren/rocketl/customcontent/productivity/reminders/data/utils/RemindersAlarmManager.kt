/*
 * Schedules and cancels exact wake-up alarms that broadcast a reminder's id to
 * RemindersAlarmReceiver. Both methods build the PendingIntent from the reminder's requestId and
 * the same receiver intent, so removeAlarm cancels the alarm that addAlarm set for that reminder.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder

class RemindersAlarmManager(private val context: Context) {

    private val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    companion object {
        const val EXTRA_REMINDER_ID = "extra_reminder_id"
    }


    fun addAlarm(reminder: Reminder) {
        val intent = Intent(context, RemindersAlarmReceiver::class.java).apply {
            putExtra(EXTRA_REMINDER_ID, reminder.id)
        }
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this
        // requestId, and setExact then replaces that earlier alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(context, reminder.requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminder.time, pendingIntent)
    }

    fun removeAlarm(reminder: Reminder) {
        // Must match the intent used in addAlarm so the same PendingIntent is cancelled
        val intent = Intent(context, RemindersAlarmReceiver::class.java).apply {
            putExtra(EXTRA_REMINDER_ID, reminder.id)
        }
        val pendingIntent = PendingIntent.getBroadcast(context, reminder.requestId, intent, 0)

        alarmManager.cancel(pendingIntent)
    }
}
