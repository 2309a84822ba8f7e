/*
 * Turns a reminder broadcast into a notification and then deletes the reminder. onReceive reads
 * the reminder id from the intent, looks the Reminder up in the default Realm and passes it to
 * pushNotification. pushNotification builds a high-priority notification showing the reminder's
 * text. Tapping it opens DummyRemindersIconActivity with NOTIFICATION_CLICK set. The Reminder
 * record is deleted once the notification has been pushed.
 */
package com.veldaren.rocketl.customcontent.reminders

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.notifications.NotificationChannels

import io.realm.Realm
import io.realm.RealmObject

import timber.log.Timber

class AlarmReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Key of the boolean extra, set to true, on the intent that opens when the notification is
         * tapped.
         */
        val NOTIFICATION_CLICK = "notification_click"
        private const val REQUEST_CODE = 212
        /**
         * Every reminder uses this one id, so a new reminder notification replaces one that is
         * still showing.
         */
        private const val NOTIFICATION_ID = 211
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("Reminder AlarmReceiver onReceive triggered")

        intent?.let { intent ->
            val taskId: String? = intent.getStringExtra("task_id")
            val reminderId = intent.getStringExtra("task_reminder_id")
            Timber.d("task id: $taskId, reminder id: $reminderId")

            // This Realm instance is closed on both exit paths: the not-found return and the end
            // of the block.
            val realm = Realm.getDefaultInstance()
            val realmQuery = realm.where(Reminder::class.java)
            realmQuery.equalTo("id", reminderId)
            val reminder = realmQuery.findFirst()

            Timber.d("Reminder text: ${reminder?.reminder}")

            if (reminder == null) {
                realm.close()
                return
            }

            // The notification must be built before the delete, because it reads text from the
            // managed Reminder, which becomes invalid once removed.
            pushNotification(context, reminder)

            realm.executeTransaction { RealmObject.deleteFromRealm(reminder) }
            realm.close()
        }
    }

    internal fun pushNotification(context: Context?, reminder: Reminder) {
        // With a null context nothing is shown, but onReceive still deletes the reminder
        // afterwards.
        if (context == null) return
        val title = context.getString(R.string.task_reminder)
        val text = reminder.reminder

        val builder = NotificationCompat.Builder(context, NotificationChannels.TASK_REMINDER_ID)
        builder.setSmallIcon(R.drawable.ic_stat_notification)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)

        builder.setColor(context.applicationContext.resources.getColor(R.color.primary))
        builder.setPriority(NotificationCompat.PRIORITY_MAX)
        builder.setAutoCancel(true)
        val intent = Intent(context.applicationContext, DummyRemindersIconActivity::class.java)
                .apply {
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // drops any existing task for it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(NOTIFICATION_CLICK, true)
        }

        val pendingIntent = PendingIntent.getActivity(context.applicationContext,
                Math.random().toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(pendingIntent)

        val notificationManager: NotificationManager? =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, where a notification needs one; re-creating an
        // existing channel keeps the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = getNotificationChannel()
            if (notificationManager != null) notificationManager.createNotificationChannel(notificationChannel)
        }

        // The flags are ORed onto the built Notification. Ongoing means it can't be swiped away,
        // but setAutoCancel still removes it when tapped.
        notificationManager?.notify(NOTIFICATION_ID, configNotificationFlags(builder.build()))
    }

    // show lights, keep the notification ongoing and alert only once
    private fun configNotificationFlags(notification: Notification): Notification {
        notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS or
                Notification.FLAG_ONGOING_EVENT or Notification.FLAG_ONLY_ALERT_ONCE
        return notification
    }

    @RequiresApi(Build.VERSION_CODES.O)
    internal fun getNotificationChannel(): NotificationChannel? {
        return NotificationChannels.taskRemindersChannel()
    }

}
