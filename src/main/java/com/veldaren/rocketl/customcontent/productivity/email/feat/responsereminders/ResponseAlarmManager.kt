/*
 * Schedules and cancels the two alarm broadcasts for a response reminder through the system
 * AlarmManager. Adding sets a create broadcast two days out and a remove broadcast four days out.
 * Removing rebuilds matching PendingIntents and cancels both. Both methods must use the same
 * actions and request code, or cancelling will not find the alarms.
 */
package com.veldaren.rocketl.customcontent.productivity.email.feat.responsereminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder
import java.util.Calendar

//Manages the alarms for response reminders

class ResponseAlarmManager(private val context:Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    fun addResponseReminder(item: ResponseReminder) {
        val intent = Intent("action_response_reminder_create")
        intent.putExtra("response_reminder_email_id", item.emailId)
        intent.putExtra("response_sender_address_id", item.senderAddress)

        // Both PendingIntents use requestResponse as the request code but differ in action, so
        // Android keeps them apart. FLAG_UPDATE_CURRENT replaces the extras of an existing match
        // instead of leaving old ones.
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context, item.requestResponse, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        var c = Calendar.getInstance()
        // 172800000 ms is 48 hours after now in wall-clock time; RTC_WAKEUP wakes the device when
        // the alarm fires.
        c.timeInMillis = (c.timeInMillis + 172800000)
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, c.timeInMillis, pendingIntent)

        val intent2 = Intent("action_response_reminder_remove")
        intent2.putExtra("response_reminder_email_id", item.emailId)

        val pendingIntent2: PendingIntent = PendingIntent.getBroadcast(
            context, item.requestResponse, intent2, PendingIntent.FLAG_UPDATE_CURRENT
        )


        c = Calendar.getInstance()
        // 345600000 ms is 96 hours, so the remove broadcast fires two days after the create one.
        c.timeInMillis = (c.timeInMillis + 345600000)
        this.alarmManager.set(AlarmManager.RTC_WAKEUP, c.timeInMillis, pendingIntent2)
    }

    fun removeResponseReminder(item: ResponseReminder) {
        //All Operations on intents and pending intents must contain the same configuration as when they were created
        //So that Android can locate them and remove them properly from the AlarmManager

        var intent = Intent("action_response_reminder_create")
        intent.putExtra("response_reminder_email_id", item.emailId)

        // Extras are not part of PendingIntent matching, so leaving out the sender address still
        // finds the alarm. Only the action and the request code must match.
        var pendingIntent: PendingIntent = PendingIntent.getBroadcast(
            context, item.requestResponse, intent, 0
        )

        alarmManager.cancel(pendingIntent)

        intent = Intent("action_response_reminder_remove")
        intent.putExtra("response_reminder_email_id", item.emailId)

        pendingIntent = PendingIntent.getBroadcast(
            context, item.requestResponse, intent, 0
        )

        alarmManager.cancel(pendingIntent)
    }
}
