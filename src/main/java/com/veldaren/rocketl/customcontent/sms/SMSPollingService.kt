/*
 * Holds a bound service's list of callbacks, adding each callback at most once and removing it on
 * request. Creating and starting the service only log, and only when LOGD is set.
 */
package com.veldaren.rocketl.customcontent.sms

import android.content.Intent

import com.veldaren.rocketl.base.BaseBoundService

import timber.log.Timber

class SMSPollingService : BaseBoundService() {

    /**
     * Set to false, which silences both log calls.
     */
    private var LOGD = false
    private val TAG = SMSPollingService::class.java.simpleName
    private val ACTION = "com.mobi.sportshub.action.SMS_POLLING_SERVICE"
    private var callbacks = ArrayList<Callback>()

    override fun onCreate() {
        super.onCreate()
        if (LOGD) Timber.d("Creating Service")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (LOGD) Timber.d("Starting Service")
        return super.onStartCommand(intent, flags, startId)
    }

    fun registerCallback(callback: Callback) {
        if (!callbacks.contains(callback))
            callbacks.add(callback)
    }

    fun unregisterCallback(callback: Callback) {
        callbacks.remove(callback)
    }


    interface Callback  {

    }
}
