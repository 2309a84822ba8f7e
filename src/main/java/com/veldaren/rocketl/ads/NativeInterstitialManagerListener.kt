package com.veldaren.rocketl.ads

/**
 * Told when a native interstitial is ready to show.
 */
interface NativeInterstitialManagerListener {
    fun onAdFetchSucceeded()
}
