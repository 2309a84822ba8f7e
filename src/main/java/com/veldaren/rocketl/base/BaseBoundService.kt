package com.veldaren.rocketl.base

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * A service that BoundServicesManager binds; its binder hands the service back, so that the
 * manager can promote it to the foreground with the persistent notification.
 */
open class BaseBoundService : Service() {

    private val binder = NotificationServiceBinder()

    inner class NotificationServiceBinder : Binder() {
        fun getService(): BaseBoundService = this@BaseBoundService
    }

    override fun onBind(intent: Intent?): IBinder = binder
}
