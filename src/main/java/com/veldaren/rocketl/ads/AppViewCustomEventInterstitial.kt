/*
 * Acts as an AdMob mediation custom event that serves interstitials from
 * NativeInterstitialManager. requestInterstitialAd maps the server parameter to a Placement and
 * builds the manager for the calling Activity. It then attaches a forwarder to the mediation
 * listener and starts the fetch. showInterstitial shows that same manager, so it must follow a
 * request. The lifecycle callbacks do nothing.
 */
package com.veldaren.rocketl.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.veldaren.rocketl.ads.nativeAds.NativeInterstitialManager
import timber.log.Timber

class AppViewCustomEventInterstitial : CustomEventInterstitial {
    private lateinit var mSampleInterstitial: NativeInterstitialManager

    override fun requestInterstitialAd(context: Context, listener: CustomEventInterstitialListener, s: String?, mediationAdRequest: MediationAdRequest, bundle: Bundle?) {
        Timber.d("requestInterstitialAd")
        // Unknown names and null both map to WALKTHROUGH.
        val placement: Placement = when (s) {
            "weather_tab_placement" -> Placement.WEATHER_TAB
            "news_tab_placement" -> Placement.NEWS_TAB
            "store_activity_placement" -> Placement.STORE
            "search_activity_placement" -> Placement.SEARCH
            "notification_panel_placement" -> Placement.NOTIFICATION_PANEL
            "inbox_tab_placement" -> Placement.UNIQUE_CONTENT
            "walkthrough_placement" -> Placement.WALKTHROUGH
            null -> Placement.WALKTHROUGH
            else -> Placement.WALKTHROUGH
        }

        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mSampleInterstitial = NativeInterstitialManager((context as Activity), placement)
        mSampleInterstitial.setAdListener(NativeInterstitialEventForwarder(listener))
        mSampleInterstitial.fetchAd()
    }

    override fun showInterstitial() {
        Timber.d("showInterstitial")
        mSampleInterstitial.show()
    }

    override fun onDestroy() {
    }
    override fun onPause() {
    }
    override fun onResume() {
    }
}
