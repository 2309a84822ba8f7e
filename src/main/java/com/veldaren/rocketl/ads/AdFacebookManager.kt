package com.veldaren.rocketl.ads

/**
 * Ads from Facebook's Audience Network, whose SDK the build does not have: like the other ad
 * stand-ins it answers every request with no fill.
 */
class AdFacebookManager : AdManager() {

    override fun getAd(callback: AdCallback) = callback.onAdError(Throwable("No fill"))

    override fun destroy() {}
}
