// Stand-in for the tracking SDK's callback types (com.zaldario.tracking), as its callers use them.
package com.zaldario.tracking

interface DataMapCallback {
    fun onReady(dataMap: Map<String, String>)
}

interface MinifiedJsonCallback {
    fun onReady(json: String)
}

interface GdprLocationCallback {
    fun onLocationDetermined(isInEuropeanEconomicArea: Boolean)
}

interface GdprConsentCallback {
    fun onConsentGranted()
    fun onConsentDenied()
    fun onConsentError(error: String?)
}
