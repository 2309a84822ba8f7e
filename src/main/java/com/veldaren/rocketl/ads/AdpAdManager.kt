/*
 * Fetches native ads for one placement from the ad server. getAds first waits for the tracking
 * parameters, then builds the request URL on the main thread and parses the Ads array of the reply
 * into AdpAdUnit objects. getAd calls getAds with a count of 1 and turns an empty reply into an
 * error. destroy cancels the requests of this context that are still running.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.loopj.android.http.TextHttpResponseHandler
import com.veldaren.rocketl.util.Utils
import cz.msebera.android.httpclient.Header
import org.json.JSONObject

/**
 * Native ads from the app's own ad server (ADP) for one placement. The ads arrive on the main
 * thread.
 */
class AdpAdManager(private val context: Context, private val placement: Placement) : AdManager() {

    interface AdsCallback {
        fun onAdsFetched(ads: List<AdUnit>)
        fun onAdsError(t: Throwable)
    }

    private val main = Handler(Looper.getMainLooper())

    /** Asks the server for up to count ads of this placement, with the tracking parameters. */
    fun getAds(count: Int, callback: AdsCallback) {
        Utils.getEventParams(object : Utils.ParamsCallback {
            override fun onReady(params: String) {
                main.post {
                    // An empty params string becomes "?" so that the appended "&placement" still
                    // follows a query mark. For example, empty params with count 1 give
                    // /ad/native?&placement=<location>&count=1.
                    val url = Utils.adpDomainUrl() + "/ad/native" + params.ifEmpty { "?" } + "&placement=" + placement.location + "&count=" + count
                    client.get(context, url, object : TextHttpResponseHandler() {
                        override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseString: String?) {
                            try {
                                // A null body parses as {} and a missing Ads array counts as zero
                                // items. Both cases reach onAdsFetched with an empty list, not an
                                // error.
                                val array = JSONObject(responseString ?: "{}").optJSONArray("Ads")
                                val ads = ArrayList<AdUnit>()
                                for (i in 0 until (array?.length() ?: 0)) {
                                    ads.add(AdpAdUnit(array!!.getJSONObject(i), this@AdpAdManager))
                                }
                                callback.onAdsFetched(ads)
                            } catch (e: Exception) {
                                callback.onAdsError(e)
                            }
                        }

                        override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable) {
                            callback.onAdsError(throwable)
                        }
                    })
                }
            }
        })
    }

    override fun getAd(callback: AdCallback) {
        getAds(1, object : AdsCallback {
            override fun onAdsFetched(ads: List<AdUnit>) {
                if (ads.isEmpty()) callback.onAdError(IllegalStateException("No ADP ad for " + placement.location))
                else callback.onAdFetched(ads[0])
            }

            override fun onAdsError(t: Throwable) = callback.onAdError(t)
        })
    }

    override fun destroy() {
        client.cancelRequests(context, true)
    }
}
