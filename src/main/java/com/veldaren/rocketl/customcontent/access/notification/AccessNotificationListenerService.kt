package com.veldaren.rocketl.customcontent.access.notification

import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldaren.rocketl.customcontent.access.domain.AcccessNotificationDetail
import com.veldaren.rocketl.customcontent.access.domain.AccessNotification
import com.veldaren.rocketl.customcontent.access.domain.AccessNotificationItem
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils

/**
 * The app's notification listener. Once the user grants notification access, it reports the
 * notifications on screen to the access notification panel, grouped by app and group, and clears
 * them when the panel's "Clear all" asks.
 */
class AccessNotificationListenerService : NotificationListenerService() {

    private val commandReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra(EXTRA_COMMAND, COMMAND_REPORT) == COMMAND_CLEAR_ALL) {
                cancelAllNotifications()
            }
            reportNotifications()
        }
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, IntentFilter(ACTION_LISTENER))
        reportNotifications()
    }

    override fun onListenerDisconnected() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver)
        super.onListenerDisconnected()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) = reportNotifications()

    override fun onNotificationRemoved(sbn: StatusBarNotification) = reportNotifications()

    private fun reportNotifications() {
        val shown = activeNotifications ?: return
        val total = shown.sortedByDescending { it.postTime }
            .groupBy { it.packageName to it.notification.group }
            .map { (app, sbns) -> AccessNotification(app.first, app.second, sbns.map { it.toDetail() }) }
        val important = total.filter { AccessNotificationUtils.isImportantNotification(it.packageName) }
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(ACTION_NOTIFICATIONS)
            .putExtra(EXTRA_NOTIFICATIONS, AccessNotificationItem(total, important)))
    }

    private fun StatusBarNotification.toDetail() = AcccessNotificationDetail(
        packageName,
        notification.contentIntent,
        isClearable,
        notification.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString(),
        notification.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString(),
        key,
        notification.contentView,
        postTime
    )

    companion object {
        /** What the panel sends to this listener, with [EXTRA_COMMAND]. */
        const val ACTION_LISTENER = "com.veldaren.rocketl.action.ACCESS_LISTENER"
        const val EXTRA_COMMAND = "EXTRA_COMMAND"
        const val COMMAND_REPORT = 0
        const val COMMAND_CLEAR_ALL = 1

        /** The listener's report, an [AccessNotificationItem] in [EXTRA_NOTIFICATIONS]. */
        const val ACTION_NOTIFICATIONS = "com.veldaren.rocketl.action.ACCESS_NOTIFICATIONS"
        const val EXTRA_NOTIFICATIONS = "EXTRA_NOTIFICATIONS"
    }
}
