// Stand-in for the in-house tracking and consent SDK (com.zaldario.tracking): the part of it that the
// first commit holds (TrackingHelper) builds the tracking data; this facade hands it on. No tracking
// server is reached, and the consent answers come from GdprHelper, which keeps them in the app's prefs.
package com.zaldario.tracking

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RMTracking(context: Context, private val product: Product) {
    private val gdprHelper = GdprHelper(context.applicationContext)
    private val helper = TrackingHelper(context.applicationContext, gdprHelper)

    fun getDataMap(callback: DataMapCallback, isInGdprZone: Boolean) {
        CoroutineScope(Dispatchers.IO).launch { helper.getDataMap(product, callback, isInGdprZone) }
    }

    fun getMinifiedJson(callback: MinifiedJsonCallback, additionalParams: String?, isInGdprZone: Boolean) {
        helper.getMinifiedJson(product, callback, additionalParams, isInGdprZone)
    }

    fun getUserClass(): String? = helper.userClass

    fun isInEuropeanEconomicArea(callback: GdprLocationCallback) = gdprHelper.isInEuropeanEconomicArea(callback)

    fun hasGrantedGdprConsent(callback: GdprConsentCallback) = gdprHelper.hasGrantedGdprConsent(callback)

    fun requestGdprConsent(context: Context, callback: GdprConsentCallback) =
        gdprHelper.requestGdprConsent(context, callback)
}
