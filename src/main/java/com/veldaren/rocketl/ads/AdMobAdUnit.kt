package com.veldaren.rocketl.ads

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.veldaren.rocketl.LauncherApp
import okhttp3.Callback
import okhttp3.Request

/**
 * A native ad from AdMob. The ad SDK handles its clicks through the ad view; the impression is
 * also reported to the given URL when there is one.
 */
class AdMobAdUnit(private val nativeAd: UnifiedNativeAd, private val impressionUrl: String?, adManager: AdManager) :
    AdUnit(adManager) {

    override val type: Type
        get() = Type.ADMOB

    init {
        headline = nativeAd.headline
        body = nativeAd.body
        callToAction = nativeAd.callToAction
        advertiser = nativeAd.advertiser
    }

    /** Clicks go through the ad view, which the ad SDK watches. */
    override fun performClick(context: Context) {}

    override fun recordImpression(manager: AdManager) {
        val url = impressionUrl ?: return
        LauncherApp.okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {}
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                response.close()
            }
        })
    }

    /** The base view inside the ad SDK's frame, its parts found by their tags. */
    override fun wrapView(context: Context, base: View, manager: AdManager): View {
        val adView = UnifiedNativeAdView(context)
        adView.addView(base, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        adView.headlineView = base.findViewWithTag("headlineView")
        adView.bodyView = base.findViewWithTag("bodyView")
        adView.callToActionView = base.findViewWithTag("callToActionView")
        adView.advertiserView = base.findViewWithTag("advertiserView")
        adView.setNativeAd(nativeAd)
        return adView
    }
}
