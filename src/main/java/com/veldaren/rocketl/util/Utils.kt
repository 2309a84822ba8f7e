package com.veldaren.rocketl.util

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.LauncherApp
import com.zaldario.tracking.DataMapCallback
import com.zaldario.tracking.MinifiedJsonCallback
import java.net.URLEncoder
import kotlin.math.roundToInt

/**
 * App-wide helpers: analytics events, tracking parameters for the ad and search servers, sizes.
 */
object Utils {

    interface ParamsCallback {
        fun onReady(params: String)
    }

    /**
     * Logs the event to Firebase Analytics with its source and options as parameters, and also to
     * Facebook's app events when logToFacebook is set and that SDK has been initialised.
     */
    @JvmStatic
    @JvmOverloads
    fun trackEvent(
        name: String,
        source: String? = null,
        options: Map<String, String?>? = null,
        logToFacebook: Boolean = true
    ) {
        val params = Bundle()
        if (source != null) params.putString("source", source)
        options?.forEach { (key, value) -> params.putString(key, value) }
        val context = LauncherApp.application ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
        if (logToFacebook && FacebookSdk.isInitialized()) {
            AppEventsLogger.newLogger(context).logEvent(name, params)
        }
    }

    @JvmStatic
    fun trackEvent(name: String, logToFacebook: Boolean) = trackEvent(name, null, null, logToFacebook)

    @JvmStatic
    fun trackEvent(name: String, source: String?, logToFacebook: Boolean) =
        trackEvent(name, source, null, logToFacebook)

    @JvmStatic
    fun trackSearch(query: String?, location: String?, source: String?) {
        val options = HashMap<String, String>()
        options[FirebaseAnalytics.Param.SEARCH_TERM] = query ?: ""
        if (location != null) options["location"] = location
        trackEvent(FirebaseAnalytics.Event.SEARCH, source, options, false)
    }

    @JvmStatic
    fun convertDpToPixels(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * The tracking data as a URL query ("?key=value&..."), given to the callback when ready. In the
     * GDPR zone the personal parameters are left out unless the user has consented.
     */
    @JvmStatic
    fun getEventParams(isInGdprZone: Boolean, callback: ParamsCallback) {
        LauncherApp.application.appComponent.launcherTracker.tracker.getDataMap(object : DataMapCallback {
            override fun onReady(dataMap: Map<String, String>) {
                val params = StringBuilder()
                for ((key, value) in dataMap) {
                    params.append(if (params.isEmpty()) '?' else '&').append(key).append('=').append(URLEncoder.encode(value, "UTF-8"))
                }
                callback.onReady(params.toString())
            }
        }, isInGdprZone)
    }

    @JvmStatic
    fun getEventParams(callback: ParamsCallback) = getEventParams(false, callback)

    /** The minified tracking JSON for the given type, as the "type" parameter of a search URL. */
    @JvmStatic
    fun getTypeParam(callback: MinifiedJsonCallback, type: String) {
        LauncherApp.application.appComponent.launcherTracker.tracker.getMinifiedJson(callback, type, true)
    }

    /** The host of the url without a leading "www.", or the url itself when it has no host. */
    @JvmStatic
    fun getDomainName(url: String): String {
        val host = Uri.parse(if (url.contains("://")) url else "http://$url").host ?: return url
        return if (host.startsWith("www.")) host.substring(4) else host
    }

    /** The base URL of the ad server (ADP); tests point it at a local server. */
    @JvmStatic
    var adpDomain = "https://adp.example"

    @JvmStatic
    fun adpDomainUrl(): String = adpDomain
}
