/*
 * Shows full-screen ads for one placement. Construction builds a Google Mobile Ads interstitial
 * for the placement's ad unit, attaches a listener that logs opens, some load failures and first
 * clicks, starts loading it, then creates a native interstitial manager as a fallback. show()
 * picks a path: in the access launcher it always uses the native manager; otherwise it shows the
 * interstitial if loaded, else the native one, and records the show time. Boolean flags in the
 * access preference store make the "first" analytics events fire only while their flag is still
 * unset.
 */
package com.veldaren.rocketl.ads

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.nativeAds.NativeInterstitialManager
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils

import java.lang.ref.WeakReference

import timber.log.Timber

class AdmobInterstitialManager(public val context: Context, public val placement: Placement) {
    private var interstitialAd: InterstitialAd? = null
    /**
     * Lazy, so the access preference store is only looked up when the Access path or a click
     * callback first needs it.
     */
    private val accessPreferenceManager: AccessPreferenceManager by lazy {
        AccessPreferenceHelper.getAccessPreferenceManager(context)
    }

    private val contextReference = WeakReference<Context>(context)
    private lateinit var experimentManager: ExperimentManager
    //this item settings presenter is created so we can persist the last time an interstitial
    // ad was shown
    private val settingsItemPresenter: SettingsItemPresenter
    private lateinit var nativeInterstitialManager: NativeInterstitialManager

    init {
        // Assigned before initializeInterstitialAd(), because the listener built there reads
        // experimentManager in its callbacks once loading starts.
        experimentManager = LauncherAppState.getInstance().experimentManager
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)

        // Also calls load(), so an ad request is already in flight when the constructor returns.
        initializeInterstitialAd()
        nativeInterstitialManager = NativeInterstitialManager(contextReference.get() as Activity, placement)
    }

    fun isAdLoaded(): Boolean {
        return interstitialAd!!.isLoaded
    }

    //region Shows ad
    fun show() {
        if (LauncherUtils.isAccessLauncher()) {
            showAccessInterstitialAd()
        } else {
            // Falls back to the native manager whenever the interstitial has not finished loading,
            // so a call to show() never does nothing on this path.
            if (interstitialAd?.isLoaded == true) {
                interstitialAd?.show()
            } else {
                nativeInterstitialManager.show()
            }

            // The last-shown time is stored even when the native fallback was shown, keyed by
            // placement.location; walkthrough shows and the access path never update it.
            if (placement != Placement.WALKTHROUGH) {
                settingsItemPresenter.setInterstitialLastShownTime(System.currentTimeMillis(), placement.location)
            }
        }
    }

    fun showAccessInterstitialAd() {
        if (placement != Placement.WALKTHROUGH) {
            // The flag is set before the two events are tracked, so later calls skip them and each
            // event is sent only while the flag is still false.
            if (!accessPreferenceManager.getFirstNewsFeedInterstitialAdSeen()) {
                accessPreferenceManager.setFirstNewsFeedInterstitialAdSeen(true)
                Utils.trackEvent("access_first_newsfeed_interstitial_ad_served")
                Utils.trackEvent("access_first_newsfeed_interstitial_ad_yahoo")
            }
        }

        nativeInterstitialManager.show()
    }
    //endregion

    private fun initializeInterstitialAd() {
        interstitialAd = InterstitialAd(contextReference.get())
        // The ad unit id depends only on the placement, so each manager serves a single ad unit.
        interstitialAd?.adUnitId = AdmobInterstitialManagerUtils(context)
                .getAdUnitId(placement)
        interstitialAd?.adListener = object : AdListener() {
            override fun onAdOpened() {
                super.onAdOpened()

                // The experiment config map has the placement added to it, so each impression
                // event carries both the experiment values and where the ad appeared.
                val props = experimentManager.getConfigMap()
                props["placement"] = placement.location

                Utils.trackEvent("interstitial_impression", interstitialAd?.adUnitId, props, false)

                Timber.i("Interstitial Opened for ${placement.location}")
            }

            override fun onAdFailedToLoad(i: Int) {
                super.onAdFailedToLoad(i)
                Timber.i("Interstitial Failed to Load under code: $i. for placement: ${placement.location}")
                val props = experimentManager.getConfigMap()
                props["placement"] = placement.location

                // Load failures are sent as events for the inbox tab placement only; the error
                // code is part of the event name itself, so each code produces a separate event.
                // Other placements only log the failure.
                if (placement.location == "inbox_tab_placement") {
                    Utils.trackEvent(
                            "interstitial_failed_to_load error_code: $i",
                            interstitialAd?.adUnitId, props, false
                    )
                }
            }

            override fun onAdClosed() {}

            override fun onAdClicked() {
                super.onAdClicked()

                // The search placement reuses the news-feed click flag, so its first click is
                // reported under the access news-feed event name.
                if (placement.location == "search_activity_placement") {
                    if (!accessPreferenceManager.getFirstNewsFeedInterstitialAdClicked()) {
                        accessPreferenceManager.setFirstNewsFeedInterstitialAdClicked(true)
                        Utils.trackEvent("access_first_newsfeed_interstitial_ad_clicked")
                    }
                }

                if (placement.location == "walkthrough_placement") {
                    if (!accessPreferenceManager.getFirstWalkthroughInterstitialAdClicked()) {
                        accessPreferenceManager.setFirstWalkthroughInterstitialAdClicked(true)
                        // The first walkthrough click is sent both to Firebase Analytics and
                        // through Utils.trackEvent, guarded by one shared flag.
                        FirebaseAnalytics.getInstance(context)
                                .logEvent("first_walkthrough_ad_click", null)
                        Utils.trackEvent("first_walkthrough_ad_click")
                    }
                }
            }
        }
        load()
    }

    /**
     * Builds a fresh request on each call; it can be called again to reload after an ad has been
     * used.
     */
    fun load() {
        val adRequestBuilder = AdRequest.Builder()
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        val adRequest = adRequestBuilder.build()
        interstitialAd?.loadAd(adRequest)
    }
}
