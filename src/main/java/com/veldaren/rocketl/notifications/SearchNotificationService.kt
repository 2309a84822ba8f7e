/*
 * Posts an ongoing notification in onCreate and cancels it in onDestroy, so the notification
 * follows the service's lifetime. Tapping it starts SearchActivity with an open-source extra of
 * "search_notification", which the search screen uses for tracking and history. SEARCH_BAR_ID
 * serves as both the notification id and the PendingIntent request code.
 */
package com.veldaren.rocketl.notifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.mobi.sportshub.R
import com.veldaren.rocketl.base.BaseBoundService
import com.veldaren.rocketl.search.SearchActivity

/**
 * The ongoing search notification: a tap opens the search screen. BoundServicesManager binds it
 * and promotes it to the foreground under SEARCH_BAR_ID.
 */
class SearchNotificationService : BaseBoundService() {

    override fun onCreate() {
        super.onCreate()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O. On older releases, NotificationCompat
        // ignores the channel id passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannels.searchNotificationChannel())
        }
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from outside any
        // activity task.
        val search = Intent(this, SearchActivity::class.java)
            .putExtra(getString(R.string.search_activity_open_source_extra_key), "search_notification")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
        // request code. FLAG_IMMUTABLE stops the sender from filling in the intent.
        val pending = PendingIntent.getActivity(
            this, SEARCH_BAR_ID, search, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, NotificationChannels.SEARCH_NOTIFICATION_ID)
            .setSmallIcon(R.drawable.ic_stat_launcher)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.search_notification_text))
            .setContentIntent(pending)
            .setOngoing(true)
            .build()
        // onDestroy cancels by the same id, so this call and that one must keep using
        // SEARCH_BAR_ID.
        manager.notify(SEARCH_BAR_ID, notification)
    }

    override fun onDestroy() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(SEARCH_BAR_ID)
        super.onDestroy()
    }

    companion object {
        const val SEARCH_BAR_ID = 3423
    }
}
