/*
 * Backs a search screen with two paged lists, one of coupons and one of merchants, both chosen
 * once in init from the given search term. Favorite toggles flip a 0/1 flag on the object passed
 * in and write it back through the matching repository on the IO dispatcher inside viewModelScope.
 * Click tracking sends one event per click twice, as a map to Utils.trackEvent and as a Bundle to
 * Firebase Analytics.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository
import com.veldaren.rocketl.customcontent.coupons.data.repository.MerchantsRepository
import com.veldaren.rocketl.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel(application: Application, searchTerm: String) :
    AndroidViewModel(application) {

    /**
     * Screen title resolved from string resources in init; the private setter leaves init as the
     * only place that assigns it.
     */
    var listName = ""
        private set
    private val couponsRepository
            : CouponsRepository
    val coupons: LiveData<PagedList<Coupon>>
    private val merchantsRepository
            : MerchantsRepository
    val merchants: LiveData<PagedList<Merchant>>
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    init {
        // Both repositories are built from the DAOs of this single database instance.
        val database = CombinedDatabase.getInstance(application)
        couponsRepository =
            CouponsRepository.getInstance(database.couponsDao)
        // The search term "favorites" shows the favorite lists instead of search results
        coupons = if ("favorites" == searchTerm) {
            listName = application.resources.getString(R.string.favorite_list)
            couponsRepository.getFavoriteCoupons()
        } else {
            listName = application.resources.getString(R.string.search_result)
            couponsRepository.searchCoupons(searchTerm)
        }
        merchantsRepository =
            MerchantsRepository.getInstance(database.merchantsDao)
        // Repeats the same "favorites" check as for coupons, so both lists are always in the same
        // mode, either both favorites or both search results.
        merchants = if ("favorites" == searchTerm) {
            merchantsRepository.getFavoriteMerchants()
        } else {
            merchantsRepository.searchMerchantByName(searchTerm)
        }
    }

    /**
     * Returns at once; the flag change and the write both run later on the IO dispatcher and are
     * cancelled with viewModelScope.
     */
    fun updateCouponFavorite(coupon: Coupon) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any nonzero value counts as a favorite: 0 becomes 1, while 1 or 2 becomes 0. The
                // caller's object is changed in place on the IO thread before it is saved.
                if (coupon.favorite == 0) {
                    coupon.favorite = 1
                } else {
                    coupon.favorite = 0
                }
                couponsRepository.updateCoupon(coupon)
            }
        }
    }

    /**
     * Same toggle and save steps as updateCouponFavorite, applied to a merchant through the
     * merchants repository.
     */
    fun updateMerchantFavorite(merchant: Merchant) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (merchant.favorite == 0) {
                    merchant.favorite = 1
                } else {
                    merchant.favorite = 0
                }
                merchantsRepository.updateMerchant(merchant)
            }
        }
    }

    fun trackCouponClick(coupon: Coupon) {
        val merchantParam: Pair<String, String> =
            Pair("coupon_merchant", coupon.merchant)

        val categoryParam: Pair<String, String> =
            Pair("coupon_category", coupon.category)
        val couponId: Pair<String, String> =
            Pair("coupon_id", coupon.id)
        val offer: Pair<String, String> =
            Pair("coupon_offer", coupon.offer)
        val dealType: Pair<String, String> =
            Pair("coupon_dealtype", coupon.dealtype)
        // The map and the bundle are built from the same five pairs, so both analytics calls get
        // identical keys and values.
        val parametersMap = mapOf(merchantParam, categoryParam, couponId, offer, dealType)
        val parametersBundle =
            bundleOf(merchantParam, categoryParam, couponId, offer, dealType)

        // The class's simple name, "SearchViewModel", is passed as the second argument to tag
        // where the event came from.
        Utils.trackEvent(
            "coupon_selected",
            SearchViewModel::class.java.simpleName,
            parametersMap,
            false
        )
        firebaseAnalytics.logEvent("coupon_selected", parametersBundle)
    }

    /**
     * Sends three parameters, the merchant name, id and category, under the event name
     * "merchant_selected", once to each analytics call.
     */
    fun trackMerchantClick(merchant: Merchant) {
        val merchantParam: Pair<String, String> =
            Pair("merchant_name", merchant.merchant)
        val couponId: Pair<String, String> =
            Pair("merchant_id", merchant.id)
        val categoryParam: Pair<String, String> =
            Pair("merchant_category", merchant.category)
        val parametersMap = mapOf(merchantParam, couponId, categoryParam)
        val parametersBundle =
            bundleOf(merchantParam, couponId, categoryParam)

        Utils.trackEvent(
            "merchant_selected",
            SearchViewModel::class.java.simpleName,
            parametersMap,
            false
        )
        firebaseAnalytics.logEvent("merchant_selected", parametersBundle)
    }
}
