/*
 * Renders a Coupon row and shows a "new" badge when the coupon started within the last day. It
 * also logs a coupon_viewed analytics event each time a non-null coupon is bound. Newness comes
 * from parsing startdate into epoch milliseconds and comparing that with DealsService.NOW.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.databinding.ItemCouponBinding
import com.veldaren.rocketl.services.DealsService
import com.veldaren.rocketl.util.Utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class CouponViewHolder
    constructor(private val binding: ItemCouponBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(coupon: Coupon?, favoriteCouponClickListener: FavoriteCouponClickListener, clickListener: CouponClickListener) {
        binding.coupon = coupon
        // A null coupon skips both the badge update and tracking, so the badge keeps whatever
        // visibility the recycled view last had.
        coupon?.let {
            if (isCouponNew(it)) {
                binding.newIcon.visibility = View.VISIBLE
            } else {
                binding.newIcon.visibility = View.GONE
            }
            trackCoupon(it)
        }
        binding.executePendingBindings()
        binding.couponClickListener = clickListener
        binding.favoriteClickListener = favoriteCouponClickListener
    }

    private fun trackCoupon(coupon: Coupon) {
        Utils.trackEvent(
            "coupon_viewed",
            null,
            mapOf(
                "coupon_merchant" to coupon.merchant,
                "coupon_category" to coupon.category,
                "coupon_id" to coupon.id,
                "coupon_offer" to coupon.offer,
                "coupon_dealtype" to coupon.dealtype
            ),
            false
        )
    }

    private fun isCouponNew(coupon: Coupon): Boolean {
        val startTime = convertToMilliseconds(coupon.startdate)
        // The window is 24*60*60*1000 = 86,400,000 ms and both bounds are exclusive. A start at
        // midnight counts as new only while NOW is strictly after it and strictly before midnight
        // one day later.
        val isNew = DealsService.NOW > startTime && DealsService.NOW < startTime + 24 * 60 * 60 * 1000
        return isNew
    }

    private fun convertToMilliseconds(s: String): Long {
        // The pattern has no time part, so a parsed date stands for midnight in the device's
        // default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        var longMilliseconds = 0L
        try {
            val date = format.parse(s)
            longMilliseconds = date.time
        } catch (e: ParseException) {
            e.localizedMessage
        }
        return longMilliseconds
    }

    companion object {
        fun from(parent: ViewGroup) : CouponViewHolder {
            val binding = ItemCouponBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CouponViewHolder(binding)
        }
    }
}
