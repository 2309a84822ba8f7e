/*
 * Base for ad sources that count impressions per ad id and save the counts to a private file.
 * Subclasses supply getAd and destroy. recordImpression bumps the in-memory map, then a write on
 * the io scheduler turns the whole map into JSON. The impressions map is shared between callers
 * and that writer, so every access goes through its monitor.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import com.loopj.android.http.AsyncHttpClient
import com.veldaren.rocketl.LauncherApp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

abstract class AdManager {

    val client = AsyncHttpClient()
    abstract fun getAd(callback: AdCallback)
    protected val impressions = LinkedHashMap<String, Long>()
    var eventSource: String? = null

    open fun recordImpression(adUnit: AdUnit) {
        // A missing adId is counted under "-1"; recording ad "a" twice gives a count of 2 for "a".
        val adId = adUnit.adId ?: "-1"
        synchronized(impressions) { impressions[adId] = (impressions[adId] ?: 0L) + 1L }
        Observable.fromCallable { storeImpressions() }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    private fun storeImpressions(): Boolean {
        val impressionsObject = JSONObject()
        synchronized(impressions) {
            for (i in 0 until impressions.size) {
                val key = impressions.keys.toList()[i]
                val value = impressions[key]
                try {
                    impressionsObject.putOpt(key, value)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
        }
        // The JSON is built while holding the lock but written after releasing it, so file IO does
        // not block recordImpression. MODE_PRIVATE replaces the file's contents on each write.
        val impressionsString = impressionsObject.toString()
        try {
            val fileOutputStream = LauncherApp.application.openFileOutput("impressions.json", Context.MODE_PRIVATE)
            fileOutputStream.use { it.write(impressionsString.toByteArray()) }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false

    }

    abstract fun destroy()

    interface AdCallback {
        fun onAdFetched(ad: AdUnit)
        fun onAdError(t: Throwable)
    }

}
