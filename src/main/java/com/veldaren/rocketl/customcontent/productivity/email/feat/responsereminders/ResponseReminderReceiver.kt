package com.veldaren.rocketl.customcontent.productivity.email.feat.responsereminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.productivity.email.repository.InboxRepository
import com.veldaren.rocketl.customcontent.productivity.email.utils.InboxUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The alarms that ResponseAlarmManager sets: two days after a message was read unanswered its
 * response reminder turns on and the reminder notification is posted; two days later it turns off.
 */
class ResponseReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val emailId = intent.getStringExtra("response_reminder_email_id") ?: return
        val repository = InboxRepository.getRepository(LauncherApp.application)
        val pending = goAsync()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (intent.action == "action_response_reminder_create") {
                    repository.updateResponseReminder(emailId, true)
                    InboxUtils.sendResponseReminderNotification(context, intent.getStringExtra("response_sender_address_id"), emailId.hashCode())
                } else {
                    repository.updateResponseReminder(emailId, false)
                }
            } finally {
                pending.finish()
            }
        }
    }
}
