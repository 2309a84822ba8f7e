/*
 * Forwards a weather alert broadcast to its listener as an alert name and an alert time, read from
 * intent extras whose keys are string resources.
 */
package com.veldaren.rocketl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.mobi.sportshub.R

class WeatherNotificationReceiver(private val onWeatherNotificationEvent: WeatherNotifcationEvent) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            var bundleExtras = intent.extras
            if (bundleExtras != null) {
                val alertNameKey = context?.applicationContext?.getString(R.string.notification_weather_alert_name)
                val alertTimeKey = context?.applicationContext?.getString(R.string.notification_weather_alert_time)
                // A missing value becomes an empty string, so any intent with extras reaches the
                // listener, with empty strings if these keys are absent.
                val alertName = bundleExtras.getString(alertNameKey) ?: ""
                val alertTime = bundleExtras.getString(alertTimeKey) ?: ""
                onWeatherNotificationEvent.onAlertReceived(alertName, alertTime)
            }
        }
    }

    interface WeatherNotifcationEvent {
        fun onAlertReceived(alertName: String, alertTime: String)
    }
}
