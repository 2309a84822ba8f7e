/*
 * Shows a Google native ad as a list row. from() inflates the row layout, and bind() fills it in
 * and then hands the ad to the row's ad view.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veldaren.rocketl.databinding.ItemCouponAdmobAdBinding

class AdmobNativeAdViewHolder
    constructor(private val binding: ItemCouponAdmobAdBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(ad: UnifiedNativeAd?) {
        binding.nativeAd = ad
        binding.executePendingBindings()

        // The asset views are registered on the ad view before setNativeAd below, which the ads
        // SDK expects so it can link clicks and impressions to those views.
        binding.adView.bodyView = binding.adBody
        binding.adView.advertiserView = binding.adAdvertiser
        binding.adView.callToActionView = binding.adCallToAction
        binding.adView.headlineView = binding.adHeadline
        binding.adView.iconView = binding.adIcon
        binding.adView.setNativeAd(ad)
    }

    companion object {
        fun from(parent: ViewGroup): AdmobNativeAdViewHolder {
            val binding = ItemCouponAdmobAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdmobNativeAdViewHolder(binding)
        }
    }
}
