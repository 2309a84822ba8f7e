/*
 * Passes a successful native interstitial fetch to the AdMob mediation listener as onAdLoaded.
 */
package com.veldaren.rocketl.ads

import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener

class NativeInterstitialEventForwarder(private val interstitialListener: CustomEventInterstitialListener) : NativeInterstitialManagerListener {

    override fun onAdFetchSucceeded() {
        interstitialListener.onAdLoaded()
    }
}
