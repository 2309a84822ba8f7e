/*
 * Backs a screen that lists coupons of one category as a paged list, next to two native ad streams
 * taken from NativeAdRepository. The init block builds the DAO, the coupon repository and the
 * paged LiveData, derives the display title, and attaches the ad repository's LiveData as sources
 * of two mediators; onCleared detaches them again. Click handlers send the same fields twice, as a
 * map to Utils.trackEvent and as a Bundle to Firebase Analytics. Toggling a favorite mutates the
 * given coupon and persists it off the main thread.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository
import com.veldaren.rocketl.customcontent.coupons.data.repository.NativeAdRepository
import com.veldaren.rocketl.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class CouponListViewModel(application: Application, category: String) : AndroidViewModel(application) {

    /**
     * Mediators re-expose the repository's ad lists so the view can observe them; only non-null
     * emissions pass through.
     */
    private val _admobNativeAds: MediatorLiveData<List<UnifiedNativeAd>> = MediatorLiveData()
    private val _adpNativeAds: MediatorLiveData<List<AdUnit>> = MediatorLiveData()

    val admobNativeAds: LiveData<List<UnifiedNativeAd>>
        get() = _admobNativeAds

    val adpNativeAds: LiveData<List<AdUnit>>
        get() = _adpNativeAds

    private val couponsRepository: CouponsRepository
    private val nativeAdRepository: NativeAdRepository
    val coupons: LiveData<PagedList<Coupon>>
    val listName: String

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(application)

    init {
        val couponsDao = CombinedDatabase.getInstance(application).couponsDao
        couponsRepository = CouponsRepository.getInstance(couponsDao)
        coupons = couponsRepository.getCoupons(category)
        // Capitalises the first letter and lowercases the rest, then appends the localized suffix,
        // e.g. "FOOD" gives "Food " plus R.string.coupons; category must be non-empty or
        // substring(0, 1) throws.
        listName = category.substring(0, 1).toUpperCase(Locale.US) + category.substring(1)
            .toLowerCase(Locale.US) + " " + application.resources.getString(
            R.string.coupons
        )

        nativeAdRepository = NativeAdRepository.getInstance()

        _admobNativeAds.addSource(
            nativeAdRepository.admobNativeAds,
            object : Observer<List<UnifiedNativeAd>?> {
                override fun onChanged(nativeAds: List<UnifiedNativeAd>?) {
                    if (nativeAds != null) {
                        // Each emission is reshuffled, so the ad order changes whenever the
                        // repository publishes a new list; a null emission leaves the previous
                        // list in place.
                        _admobNativeAds.value = nativeAds.shuffled()
                    }
                }
            })

        _adpNativeAds.addSource(nativeAdRepository.adpNativeAds,
            object : Observer<List<AdUnit>?> {
                override fun onChanged(nativeAds: List<AdUnit>?) {
                    if (nativeAds != null) {
                        // Impressions are recorded by the list's adapter when an ad row shows.
                        _adpNativeAds.value = nativeAds
                    }
                }
            })

    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the sources added in init, so the repository's LiveData stops feeding these
        // mediators once the view model is gone.
        _admobNativeAds.removeSource(nativeAdRepository.admobNativeAds)
        _adpNativeAds.removeSource(nativeAdRepository.adpNativeAds)
    }

    fun loadAdpNativeAd() {
        // Only starts a load; the result reaches the UI through adpNativeAds when the repository
        // updates its LiveData.
        nativeAdRepository.loadAdpNativeAd()
    }

    fun trackAdpNativeAdClick(adUnit: AdpAdUnit) {
        // Map and bundle carry the same four keys and values, one for each analytics channel.
        val valueMap = mapOf(
            "adp_native_ad_id" to adUnit.adId,
            "adp_native_ad_advertiser" to adUnit.advertiser,
            "adp_native_ad_click_url" to adUnit.clickUrl,
            "adp_native_ad_impression_url" to adUnit.impressionUrl
        )

        val params = bundleOf(
            "adp_native_ad_id" to adUnit.adId,
            "adp_native_ad_advertiser" to adUnit.advertiser,
            "adp_native_ad_click_url" to adUnit.clickUrl,
            "adp_native_ad_impression_url" to adUnit.impressionUrl
        )

        // The event source is fixed to this class's simple name, unlike trackCouponClick, which
        // takes it from the caller.
        Utils.trackEvent(
            "coupon_adp_native_ad_clicked",
            CouponListViewModel::class.java.simpleName,
            valueMap,
            false
        )

        firebaseAnalytics.logEvent("coupon_adp_native_ad_clicked", params)
    }

    fun trackCouponClick(coupon: Coupon, eventSource: String) {
        val valueMap = mapOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype
        )
        val params = bundleOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype
        )
        Utils.trackEvent(
            "coupon_selected",
            eventSource,
            valueMap,
            false
        )
        firebaseAnalytics.logEvent("coupon_selected", params)
    }

    /**
     * Mutates the caller's coupon in place, then writes it through the repository; launched in
     * viewModelScope, so the job is cancelled when the view model is cleared.
     */
    fun updateCouponFavorite(coupon: Coupon) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any value other than 0 counts as favorite and resets to 0, e.g. 1 becomes 0, 2
                // becomes 0, 0 becomes 1.
                if (coupon.favorite == 0) {
                    coupon.favorite = 1
                } else {
                    coupon.favorite = 0
                }
                couponsRepository.updateCoupon(coupon)
            }
        }
    }
}
