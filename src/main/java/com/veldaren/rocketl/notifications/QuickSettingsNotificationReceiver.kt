/*
 * Handles taps on the buttons of the quick settings notification, which arrive with the tapped
 * button named in the notification_event_source extra. Each known source maps to one listener
 * callback. Every source except WiFi and Torch first collapses the notification shade. The click
 * is then reported through Utils.trackEvent.
 */
package com.veldaren.rocketl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.veldaren.rocketl.util.Utils

/**
 * The listener may be null, and in that case the shade is still closed and the click is still
 * tracked.
 */
class QuickSettingsNotificationReceiver(private val onQuickSettingsEvent: OnQuickSettingsEvent?) : BroadcastReceiver() {
    interface OnQuickSettingsEvent {
        fun onSearchClicked()
        fun onCustomIconClicked()
        fun onMoreClicked()
        fun onWifiClicked()
        fun onMobileDataClicked()
        fun onTorchClicked()
    }

    override fun onReceive(context: Context, intent: Intent) {
        var action = intent.getStringExtra("notification_event_source")
        // A missing or empty source stops here without tracking. A non-empty source that matches
        // no branch below skips every callback but is still tracked.
        if (TextUtils.isEmpty(action)) {
            return
        }
        when (action) {
            "WiFi" -> if (onQuickSettingsEvent != null) {
                onQuickSettingsEvent.onWifiClicked()
            }
            "Data" -> {
                closeNotificationTray(context)
                if (onQuickSettingsEvent != null) {
                    onQuickSettingsEvent.onMobileDataClicked()
                }
            }
            "Torch" -> if (onQuickSettingsEvent != null) {
                onQuickSettingsEvent.onTorchClicked()
            }
            "Search" -> {
                closeNotificationTray(context)
                if (onQuickSettingsEvent != null) {
                    onQuickSettingsEvent.onSearchClicked()
                }
            }
            "CustomIcon" -> {
                // The custom icon name is what gets tracked for this source
                action = intent.getStringExtra("notification_custom_icon")
                // From here the tracked value is the custom icon name, which is null if that extra
                // is absent.
                closeNotificationTray(context)
                if (onQuickSettingsEvent != null) {
                    onQuickSettingsEvent.onCustomIconClicked()
                }
            }
            "More" -> {
                closeNotificationTray(context)
                if (onQuickSettingsEvent != null) {
                    onQuickSettingsEvent.onMoreClicked()
                }
            }
        }
        Utils.trackEvent("notification_quick_setting_click", action, false)
    }

    private fun closeNotificationTray(context: Context) {
        context.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }
}
