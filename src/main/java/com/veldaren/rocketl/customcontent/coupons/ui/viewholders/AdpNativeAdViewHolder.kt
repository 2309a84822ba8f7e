/*
 * Shows an AdpAdUnit as a list row. Rendering and click handling come from the layout's nativeAd
 * and clickListener binding variables.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener
import com.veldaren.rocketl.databinding.ItemCouponAdpAdBinding

class AdpNativeAdViewHolder constructor(private val binding: ItemCouponAdpAdBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(unit: AdpAdUnit?, clickListener: AdpNativeAdClickListener) {
        binding.nativeAd = unit
        binding.executePendingBindings()
        // The listener is set after the flush above, so it reaches the views on the binding's next
        // scheduled pass rather than at once.
        binding.clickListener = clickListener
    }

    companion object {
        fun from(parent: ViewGroup): AdpNativeAdViewHolder {
            val binding = ItemCouponAdpAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdpNativeAdViewHolder(binding)
        }
    }
}
