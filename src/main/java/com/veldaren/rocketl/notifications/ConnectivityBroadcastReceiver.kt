/*
 * Each time a broadcast arrives, reads the current default network and reports one of three states
 * to the listener given at construction.
 */
package com.veldaren.rocketl.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells its listener which network is active whenever connectivity changes.
 */
class ConnectivityBroadcastReceiver(private val listener: OnConnectivityEvent) : BroadcastReceiver() {

    interface OnConnectivityEvent {
        fun onMobileActive()
        fun onWifiActive()
        fun onNetworkDisabled()
    }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The broadcast's own extras are ignored, and the state comes only from
        // ConnectivityManager at delivery time.
        val networkInfo = manager.activeNetworkInfo
        // A connected network that is neither Wi-Fi nor mobile matches no branch, and the listener
        // hears nothing.
        when {
            // A null value means there is no default network. A network that is present but not
            // connected counts as disabled too.
            networkInfo == null || !networkInfo.isConnected -> listener.onNetworkDisabled()
            networkInfo.type == ConnectivityManager.TYPE_WIFI -> listener.onWifiActive()
            networkInfo.type == ConnectivityManager.TYPE_MOBILE -> listener.onMobileActive()
        }
    }
}
