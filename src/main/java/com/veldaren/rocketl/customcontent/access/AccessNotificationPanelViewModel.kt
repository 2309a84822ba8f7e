package com.veldaren.rocketl.customcontent.access

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdMobNativeManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.access.domain.AccessNotification
import com.veldaren.rocketl.customcontent.access.domain.AccessNotificationItem
import com.veldaren.rocketl.customcontent.access.domain.AccessNotificationItemData
import com.veldaren.rocketl.customcontent.access.notification.AccessNotificationListenerService
import timber.log.Timber

/**
 * The access notification panel's state, shared by the panel and its feed: the notifications that
 * the app's listener service reports, and the native ad shown among them.
 */
class AccessNotificationPanelViewModel(private val context: Context) : ViewModel() {

    val activeNotificationLiveData = MutableLiveData<AccessNotificationItem>()
    val adLiveData = MutableLiveData<AdUnit>()
    var adManager: AdManager = newAdManager()
        private set
    var adUnit: AdUnit? = null
        private set

    private val notificationsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            activeNotificationLiveData.value =
                intent.getParcelableExtra(AccessNotificationListenerService.EXTRA_NOTIFICATIONS)
        }
    }

    init {
        LocalBroadcastManager.getInstance(context).registerReceiver(notificationsReceiver,
            IntentFilter(AccessNotificationListenerService.ACTION_NOTIFICATIONS))
    }

    private fun newAdManager(): AdManager = AdMobNativeManager(LauncherApp.application, Placement.NOTIFICATION_PANEL, null)

    fun getAd() {
        adManager.getAd(object : AdManager.AdCallback {
            override fun onAdFetched(ad: AdUnit) {
                adUnit = ad
                adLiveData.value = ad
            }

            override fun onAdError(t: Throwable) {
                Timber.w(t, "No ad for the access notification panel")
            }
        })
    }

    fun getAllNotifications(): List<AccessNotification> =
        activeNotificationLiveData.value?.totalNotificationList ?: emptyList()

    fun getImportantNotifications(): List<AccessNotification> =
        activeNotificationLiveData.value?.importantNotificationList ?: emptyList()

    /** Asks the listener service for the notifications now shown; its answer fills [activeNotificationLiveData]. */
    fun getActiveNotifications(context: Context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AccessNotificationListenerService.ACTION_LISTENER)
            .putExtra(AccessNotificationListenerService.EXTRA_COMMAND, AccessNotificationListenerService.COMMAND_REPORT))
    }

    /** Counts the ad's impression when the feed fills an empty list. */
    fun updateImpression(isFirstFill: Boolean) {
        val ad = adUnit ?: return
        if (isFirstFill) adManager.recordImpression(ad)
    }

    /** The rows of the feed: the notifications, with the ad's place after the first one. */
    fun buildNotificationsDataList(notifications: List<AccessNotification>): List<AccessNotificationItemData> {
        val rows = ArrayList<AccessNotificationItemData>(notifications)
        if (adUnit != null) rows.add(minOf(1, rows.size), AccessNotificationItemData())
        return rows
    }

    /** Stops the ad loads of the feed that goes away; the next feed starts on a fresh manager. */
    fun clearAdManager() {
        adManager.destroy()
        adManager = newAdManager()
        adUnit = null
    }

    override fun onCleared() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(notificationsReceiver)
        adManager.destroy()
    }
}
