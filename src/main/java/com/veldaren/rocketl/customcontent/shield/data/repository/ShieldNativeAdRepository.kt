/*
 * A process-wide holder for two LiveData streams of ad units, one for native ads and one for the
 * lockscreen banner. AdpAdManager fills each stream with a request for one ad. Construction starts
 * both loads. Calling either load method again issues a new request, and its value is replaced on
 * success. Errors are only logged, so a stream keeps its previous value, or stays empty if its
 * first load failed. The placement only counts on the first getInstance call.
 */
package com.veldaren.rocketl.customcontent.shield.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.experiments.ExperimentManager

import timber.log.Timber

class ShieldNativeAdRepository(placement: Placement) {
    private var experimentManager: ExperimentManager
    private var adpAdManager: AdpAdManager

    private val _adpNativeAds = MutableLiveData<List<AdUnit>>()
    private val _adpBannerAd = MutableLiveData<List<AdUnit>>()

    /**
     * Read-only views, so only this class can post ad lists.
     */
    val adpNativeAds: LiveData<List<AdUnit>> get() = _adpNativeAds
    val adpBannerAd: LiveData<List<AdUnit>> get() = _adpBannerAd

    init {
        experimentManager = LauncherAppState.getInstance().experimentManager
        adpAdManager = AdpAdManager(LauncherApp.application, placement)

        loadAdpNativeAd()
        loadLockscreenAdpBannerAd()
    }

    fun loadAdpNativeAd() {
        // The result is assigned through value, which LiveData accepts only on the main thread, so
        // this relies on AdpAdManager delivering the callback there.
        adpAdManager.getAds(1, object : AdpAdManager.AdsCallback {
            override fun onAdsFetched(ads: List<AdUnit>) {
                _adpNativeAds.value = ads
            }

            override fun onAdsError(t: Throwable) {
                Timber.w("ADP UNIT Native Ad Failure: ${t.message}")
            }
        })
    }

    fun loadLockscreenAdpBannerAd() {
        adpAdManager.getAds(1, object : AdpAdManager.AdsCallback {
            override fun onAdsFetched(ads: List<AdUnit>) {
                _adpBannerAd.value = ads
            }

            override fun onAdsError(t: Throwable) {
                Timber.w("ADP UNIT Native Ad Failure: ${t.message}")
            }
        })
    }

    companion object {
        @Volatile
        private var instance: ShieldNativeAdRepository? = null

        /**
         * Later calls return the existing instance and ignore their placement argument.
         */
        fun getInstance(placement: Placement): ShieldNativeAdRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = ShieldNativeAdRepository(placement)
                    }
                }
            }

            // Non-null here, because the block above sets the instance under the lock whenever it
            // was null.
            return instance!!
        }
    }
}
