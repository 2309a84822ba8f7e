/*
 * Lets a ViewModelProvider build CouponLandingViewModel with the activity and coupon id stored
 * here, which a no-argument factory could not supply. A request for any class that
 * CouponLandingViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponLandingViewModel

class CouponLandingViewModelFactory(
    private val activity: Activity,
    private val couponId: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CouponLandingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CouponLandingViewModel(
                activity,
                couponId
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
