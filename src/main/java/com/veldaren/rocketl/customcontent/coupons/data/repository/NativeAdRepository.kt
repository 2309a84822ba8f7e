/*
 * Holds native ads for the content feed as a lazily created singleton that starts two ad fetches
 * when it is constructed. ADP ad units come through AdpAdManager, and AdMob unified native ads
 * come through an AdLoader. Each source is exposed as read-only LiveData backed by a private
 * MutableLiveData. AdMob ads collect in a list that is published only once the loader has stopped
 * loading. Impressions and clicks are reported through Utils.trackEvent, together with the
 * experiment config map tagged with the coupon feed placement.
 */
package com.veldaren.rocketl.customcontent.coupons.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class NativeAdRepository {

    companion object {
        @Volatile
        private var instance: NativeAdRepository? = null

        fun getInstance() =
            instance
                ?: synchronized(this) {
                    instance
                        ?: NativeAdRepository().also { instance = it }
                }
    }

    private val _admobNativeAds = MutableLiveData<List<UnifiedNativeAd>>()
    val admobNativeAds: LiveData<List<UnifiedNativeAd>>
        get() = _admobNativeAds

    var adpAdManager: AdpAdManager
        private set

    private val _adpNativeAds = MutableLiveData<List<AdUnit>>()
    val adpNativeAds: LiveData<List<AdUnit>>
        get() = _adpNativeAds

    private lateinit var adLoader: AdLoader
    /**
     * The same list instance is set as the LiveData value and keeps growing as ads arrive.
     */
    private val admobNativeAdsList = mutableListOf<UnifiedNativeAd>()
    private var placementId: String
    private var experimentManager: ExperimentManager

    /**
     * experimentManager and placementId are assigned before the two loads, because loadAdpNativeAd
     * reads experimentManager and initAdmobNativeAds reads placementId.
     */
    init {
        experimentManager = LauncherAppState.getInstance().experimentManager
        placementId =
            LauncherApp.application.resources.getString(R.string.admob_unique_content_native_unit_cta_id)
        adpAdManager = AdpAdManager(
            LauncherApp.application,
            Placement.UNIQUE_CONTENT
        )
        loadAdpNativeAd()
        initAdmobNativeAds()
    }

    /**
     * The number of ads requested comes from the experiment config. On success the LiveData value
     * is replaced wholesale; on error it is only logged and the previous value stays.
     */
    fun loadAdpNativeAd() {
        val feedPosition = experimentManager.getNumOfNativeAdsForFeed()
        adpAdManager.getAds(feedPosition, object : AdpAdManager.AdsCallback {
            override fun onAdsFetched(ads: List<AdUnit>) {
                _adpNativeAds.value = ads
            }

            override fun onAdsError(t: Throwable) {
                Timber.w("ADP UNIT Native Ad Failure: ${t.message}")
            }
        })
    }

    private fun initAdmobNativeAds() {
        // This map is captured by both the impression and click callbacks, so its "placement"
        // entry is set once, before the loader is built.
        val configMap = experimentManager.getConfigMap()
        configMap["placement"] = Placement.COUPON_FEED.location

        val nativeAdOptions = NativeAdOptions.Builder()
            .setReturnUrlsForImageAssets(true).build()
        adLoader = AdLoader.Builder(LauncherApp.application, placementId)
            .forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener { ad ->
                admobNativeAdsList.add(ad)
                // With a multi-ad request, this listener fires once per ad. Publishing only when
                // isLoading is false gives observers one update that carries every ad loaded in
                // that batch.
                if (!adLoader.isLoading) {
                    _admobNativeAds.value = admobNativeAdsList
                }
            })
            .withNativeAdOptions(nativeAdOptions)
            .withAdListener(object : AdListener() {
                // A failure is only logged, and admobNativeAds keeps whatever it last held.
                override fun onAdFailedToLoad(errorCode: Int) {
                    super.onAdFailedToLoad(errorCode)
                    Timber.e("AdLoader failed with error code $errorCode")
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    Utils.trackEvent(
                        "native_impression",
                        placementId,
                        configMap,
                        false
                    )
                }

                override fun onAdClicked() {
                    super.onAdClicked()
                    Utils.trackEvent(
                        "native_clicked",
                        placementId,
                        configMap,
                        false
                    )
                }
            })
            .build()

        // Asks for up to five native ads in one request. The request registers a test device ID.
        adLoader.loadAds(
            AdRequest.Builder().apply { addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB") }
                .build(), 5
        )
    }
}
