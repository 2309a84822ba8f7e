/*
 * Wraps a callback so list items can report a coupon; onClick hands it straight through.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners

import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon

class CouponClickListener(private val clickListener: (coupon: Coupon) -> Unit) {
    fun onClick(coupon: Coupon) = clickListener(coupon)
}
