package com.veldaren.rocketl.customcontent.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.customcontent.tasks.model.Task

/**
 * Sets and cancels the alarm of each reminder: at its date [AlarmReceiver] gets the reminder's id
 * ("task_reminder_id") and its task's id ("task_id", when it has a task).
 */
class TaskAlarmManager(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun addAlarm(task: Task?, reminder: Reminder) {
        val date = reminder.date ?: return
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, date.time, pendingIntent(task, reminder))
    }

    fun removeAlarm(task: Task, reminder: Reminder) {
        alarmManager.cancel(pendingIntent(task, reminder))
    }

    /** One alarm per reminder: the reminder's id tells their intents apart. */
    private fun pendingIntent(task: Task?, reminder: Reminder): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra("task_reminder_id", reminder.id)
            .putExtra("task_id", task?.id)
        return PendingIntent.getBroadcast(context, reminder.id.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
