/*
 * Runs as a sticky service that watches the MMS inbox content provider and reports every change it
 * sees. onStartCommand registers a single MmsContentObserver with the service's ContentResolver,
 * and onDestroy unregisters it. Each onChange sends an MMS_RECEIVED broadcast and then calls the
 * optional callback.
 */
package com.veldaren.rocketl.customcontent.sms

import android.app.Service
import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import com.veldaren.rocketl.base.BaseBoundService

import timber.log.Timber

class MmsObserverService : BaseBoundService() {
    private var mmsContentObserver: MmsContentObserver? = null
    private var mmsContentResolver: ContentResolver? = null
    var callback: Callback? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Timber.i("Starting Service")
        // The first start command creates and registers the observer; later ones reuse it.
        registerObserver()
        // START_STICKY asks the system to restart the service after it is killed, and the restart
        // registers the observer again.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        val observer = mmsContentObserver
        val resolver = mmsContentResolver
        // Both are null if no start command ever arrived, and then there is nothing to unregister.
        if (observer != null && resolver != null)
            resolver.unregisterContentObserver(observer)
        super.onDestroy()
    }

    private fun registerObserver() {
        if (mmsContentObserver != null)
            return
        // Handler() binds to the calling thread's looper, so onChange runs on that thread, which
        // is the main thread for a start command.
        mmsContentObserver = MmsContentObserver(Handler())
        mmsContentResolver = contentResolver
        val observer = mmsContentObserver
        val resolver = mmsContentResolver
        if (observer != null && resolver != null)
            // Passing true also reports changes to URIs below the inbox, such as individual
            // messages.
            resolver.registerContentObserver(Uri.parse("content://mms/inbox/"), true, observer)
        Timber.i("Content Observer Registered")
    }

    inner class MmsContentObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            Timber.i("Content Change Observed")
            val intent = Intent()
            intent.action = "com.mobi.sportshub.action.MMS_RECEIVED"
            applicationContext.sendBroadcast(intent)
            if (callback != null)
                callback!!.onMmsReceived()
        }
    }

    interface Callback {
        fun onMmsReceived()
    }
}
