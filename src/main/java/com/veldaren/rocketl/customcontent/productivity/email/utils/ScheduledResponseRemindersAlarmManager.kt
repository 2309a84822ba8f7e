/*
 * Schedules a response reminder as an exact alarm that broadcasts the reminder's id to
 * ScheduledResponseRemindersAlarmReceiver. The reminder's requestId keys the PendingIntent, so
 * scheduling again with the same requestId replaces that alarm, while different requestIds
 * coexist.
 */
package com.veldaren.rocketl.customcontent.productivity.email.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder

class ScheduledResponseRemindersAlarmManager(private val context: Context) {
    private val alarmManager: AlarmManager =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun scheduleReminder(scheduledResponseReminder: ScheduledResponseReminder) {
        val intent = Intent(context, ScheduledResponseRemindersAlarmReceiver::class.java)
        intent.putExtra("scheduled_response_reminder_id", scheduledResponseReminder.id)
        val pendingIntent =
            PendingIntent.getBroadcast(context, scheduledResponseReminder.requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // The time is wall-clock milliseconds since the epoch, and the alarm wakes a sleeping
        // device.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduledResponseReminder.time, pendingIntent)
    }

    companion object
}
