/*
 * Gives the app-lock screen two streams: the app list filtered by a search query and a list of
 * native ads. search posts a query, and switchMap swaps the repository source that apps follows.
 * Ads come from a repository for one placement. They are mirrored through a MediatorLiveData whose
 * source is added in init and removed in onCleared. Until search has been called once, apps emits
 * nothing.
 */
package com.veldaren.rocketl.customcontent.shield.ui.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.shield.data.models.App
import com.veldaren.rocketl.customcontent.shield.data.repository.AppsRepository
import com.veldaren.rocketl.customcontent.shield.data.repository.ShieldNativeAdRepository
import com.veldaren.rocketl.util.Utils
import kotlinx.coroutines.launch
import timber.log.Timber

class AppsViewModel(application: Application) : AndroidViewModel(application) {

    val appsRepository = AppsRepository.getInstance(application)
    private val queryLiveData = MutableLiveData<String>()
    /**
     * Each new query drops the previous repository source. Because search always wraps the text, a
     * query is never blank. For example, search("") posts "%%", which goes to searchApps and not
     * getApps.
     */
    private val _apps = Transformations.switchMap(queryLiveData) {
        if (it.isNullOrBlank()) {
            Timber.d("returning all apps")
            appsRepository.getApps()
        } else {
            appsRepository.searchApps(it)
        }
    }

    private val _adpNativeAds: MediatorLiveData<List<AdUnit>> = MediatorLiveData()
    private val nativeAdRepository: ShieldNativeAdRepository =
        ShieldNativeAdRepository.getInstance(Placement.APP_LOCK_VIEW)

    val apps: LiveData<List<App>>
        get() = _apps

    val adpNativeAds: LiveData<List<AdUnit>>
        get() = _adpNativeAds

    init {
        // Null emissions are skipped, so observers keep the last non-null ad list.
        _adpNativeAds.addSource(nativeAdRepository.adpNativeAds) { value -> value?.let { _adpNativeAds.value = it } }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches from the repository's LiveData so that source no longer holds this view model's
        // observer.
        _adpNativeAds.removeSource(nativeAdRepository.adpNativeAds)
    }

    fun loadAdpNativeAd() {
        Timber.d("loadAdpNativeAd")
        nativeAdRepository.loadAdpNativeAd()
    }

    fun trackAdpNativeAdClick(adUnit: AdpAdUnit) {
        Utils.trackEvent(
            "shield_adp_native_ad_clicked",
            "app_lock",
            mapOf(
                Pair("adp_native_ad_id", adUnit.adId),
                Pair("adp_native_ad_advertiser", adUnit.advertiser),
                Pair("adp_native_ad_click_url", adUnit.clickUrl),
                Pair("adp_native_ad_impression_url", adUnit.impressionUrl)
            ),
            false
        )
    }

    /**
     * postValue can be called from any thread. If several calls come before the main thread runs,
     * only the last is delivered. For example, "cal" becomes "%cal%".
     */
    fun search(query: String) {
        // Wrapped as a LIKE pattern for the repository search
        queryLiveData.postValue("%$query%")
    }

    /**
     * Flips isLocked in place on the same App object the adapter holds, then saves it.
     * updateFinished runs only after update returns, and it does not run if the scope is cancelled
     * first, though the in-memory flag is already flipped.
     */
    fun updateLockState(app: App, updateFinished: () -> Unit) {
        viewModelScope.launch {
            app.isLocked = !app.isLocked
            appsRepository.update(app)
            updateFinished()
        }
    }

    /**
     * The ad load starts only after refreshApps has returned.
     */
    fun refreshAppList() {
        viewModelScope.launch {
            Timber.d("refreshing apps and native ads")
            appsRepository.refreshApps()
            nativeAdRepository.loadAdpNativeAd()
        }
    }
}
