/*
 * Backs a coupon landing screen by loading one coupon through the coupons repository and exposing
 * it as LiveData, together with three Boolean LiveData flags the screen observes to show its
 * layout, open a web view and navigate back. The webStart and navBack flags work as one-shot
 * events: a start method sets them true and a matching done method resets them, so the observer
 * must call the reset after acting or a re-attached observer receives true again. Favorite
 * toggling writes through the repository on the IO dispatcher, and the two tracking methods send
 * the same coupon fields both to Utils.trackEvent and to Firebase Analytics.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Activity
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository
import com.veldaren.rocketl.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponLandingViewModel(activity: Activity, couponId: String) :
    AndroidViewModel(activity.application) {

    private val admobInterstitialManager: AdmobInterstitialManager =
        AdmobInterstitialManager(activity, Placement.UNIQUE_CONTENT)

    private val _webStart = MutableLiveData<Boolean>()
    private val _showLayout = MutableLiveData<Boolean>()
    private val _navBack = MutableLiveData<Boolean>()

    val couponsRepository: CouponsRepository
    val coupon: LiveData<Coupon>
    private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

    /**
     * coupon is assigned only here, and its value is null until the repository's LiveData emits;
     * updateCouponFavorite does nothing while it is null.
     */
    init {
        val couponsDao = CombinedDatabase.getInstance(activity.application).couponsDao
        couponsRepository = CouponsRepository.getInstance(couponsDao)
        coupon = couponsRepository.getCouponById(couponId)
        // The layout starts visible, and startNavBack is the only method that hides it again.
        _showLayout.value = true
    }

    val webStart: LiveData<Boolean> get() = _webStart
    val showLayout: LiveData<Boolean> get() = _showLayout
    val navBack: LiveData<Boolean> get() = _navBack
    /**
     * The layout is hidden right away, while navBack is set inside a viewModelScope coroutine,
     * whose main dispatcher permits the setValue call.
     */
    fun startNavBack() {
        _showLayout.value = false
        viewModelScope.launch {
            _navBack.value = true
        }

    }

    fun navBackDone() {
        _navBack.value = false
    }

    fun startWeb() {
        _webStart.value = true
    }

    fun webStarted() {
        _webStart.value = false
    }

    fun updateCouponFavorite() {
        viewModelScope.launch {
            // The repository write runs on the IO dispatcher so that database work stays off the
            // main thread.
            withContext(Dispatchers.IO) {
                // Toggle the favorite flag of the current coupon and persist it
                val mCoupon = coupon.value
                if (mCoupon != null) {
                    // The flag changes the LiveData's own object in place; 0 becomes 1, and any
                    // other value, for example 2, becomes 0.
                    mCoupon.favorite = if (mCoupon.favorite == 0) 1 else 0
                    couponsRepository.updateCoupon(mCoupon)
                }
            }

        }
    }

    /**
     * The caller's eventSource is passed as the source for Utils.trackEvent, and the map and the
     * Firebase bundle carry identical keys.
     */
    fun trackCouponUseButton(coupon: Coupon, eventSource: String) {
        val params = mapOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype,
        )
        val couponFirebaseBundle = bundleOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype,
        )
        Utils.trackEvent("coupon_landing_button_clicked", eventSource, params, false)
        firebaseAnalytics.logEvent("coupon_landing_button_clicked", couponFirebaseBundle)
    }

    fun trackCouponUseLayout(coupon: Coupon) {
        val params = mapOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype,
        )
        val couponFirebaseBundle = bundleOf(
            "coupon_merchant" to coupon.merchant,
            "coupon_category" to coupon.category,
            "coupon_id" to coupon.id,
            "coupon_offer" to coupon.offer,
            "coupon_dealtype" to coupon.dealtype,
        )
        // Unlike trackCouponUseButton, the source here is always this class's simple name.
        val className = CouponLandingViewModel::class.java.simpleName
        Utils.trackEvent("coupon_landing_layout_clicked", className, params, false)
        firebaseAnalytics.logEvent("coupon_landing_layout_clicked", couponFirebaseBundle)
    }
}
