package com.veldaren.rocketl.browser

import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon

/**
 * Told when the user taps a coupon found for the site being viewed.
 */
interface CouponFoundListener {
    fun onCouponClicked(coupon: Coupon)
}
