/*
 * Builds one tracking client on construction. It describes the app by its package id, flavor,
 * version name, visible label and the given advertising id, with the placement fixed to launcher.
 */
package com.veldaren.rocketl.eventracking

import android.content.Context
import com.mobi.sportshub.BuildConfig
import com.zaldario.tracking.Product
import com.zaldario.tracking.RMTracking

/**
 * Owns the app-wide tracking client, described by this build's product ids.
 */
class LauncherTracker(context: Context, advertisingId: String) {
    /**
     * A plain field for Java callers.
     */
    @JvmField
    val tracker = RMTracking(
        context,
        Product(
            productId = BuildConfig.APPLICATION_ID,
            publisherId = BuildConfig.FLAVOR,
            subId = BuildConfig.VERSION_NAME,
            appName = context.applicationInfo.loadLabel(context.packageManager).toString(),
            advertisingId = advertisingId,
            placement = "launcher"
        )
    )
}
