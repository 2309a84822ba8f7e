/*
 * Ad manager for one placement that serves ads only through a lazily built AdMob native manager,
 * passing its fetch results and errors unchanged to the caller's callback.
 */
package com.veldaren.rocketl.ads

import android.app.Application

class AdMediationManager(private val appContext: Application, private val placement: Placement) : AdManager() {
    var adMobImpressionUrl: String? = null

    private var adpAdManager: AdpAdManager? = null
    private var facebookManager: AdFacebookManager? = null
    /**
     * Built when first used, so an adMobImpressionUrl set before the first getAd is passed in.
     */
    private val nativeAdManager: AdMobNativeManager? by lazy { AdMobNativeManager(appContext, placement, adMobImpressionUrl) }

    override fun getAd(callback: AdCallback) {

        nativeAdManager?.getAd(object : AdCallback {
            override fun onAdFetched(ad: AdUnit) {
                callback.onAdFetched(ad)
            }

            override fun onAdError(t: Throwable) {
                callback.onAdError(t)
            }
        })

    }

    override fun destroy() {
        // Reading nativeAdManager here builds it if getAd never ran; the other two managers are
        // destroyed only when non-null.
        nativeAdManager?.destroy()
        adpAdManager?.destroy()
        facebookManager?.destroy()
    }

}
