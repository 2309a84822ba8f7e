package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.AdmobNativeAdViewHolder
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.AdpNativeAdViewHolder
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.CouponViewHolder

/**
 * Paged coupon list with native ads at every 12th position. View types are 0 for a coupon, 1 for a
 * UnifiedNativeAd and 2 for any other ad unit.
 */
class CouponListAdapter(
    private val favoriteCouponClickListener: FavoriteCouponClickListener,
    private val couponClickListener: CouponClickListener,
    private val adpNativeAdClickListener: AdpNativeAdClickListener
) :
    PagedListAdapter<Coupon, RecyclerView.ViewHolder>(ITEM_CALLBACK_OBJ) {
    /**
     * Holds both ad kinds in arrival order. adBindCounter walks through them round-robin as ad
     * rows are bound.
     */
    private val nativeAds = mutableListOf<Any>()
    private var adBindCounter = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> CouponViewHolder.from(parent)
            1 -> AdmobNativeAdViewHolder.from(parent)
            else -> AdpNativeAdViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            1, 2 -> {
                bindNativeAd(holder)
            }
            // 0
            else -> {
                with(holder as CouponViewHolder) {
                    val coupon = getItem(position)
                    // Null placeholders from paging leave the holder unbound.
                    coupon?.let { bind(coupon,favoriteCouponClickListener, couponClickListener) }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val nativeAdvPositions = getNativeAdRows()
        return if (hasNativeAds() && nativeAdvPositions.contains(position)) {
            // The counter wraps to 0 once it passes the end, so ads repeat in order.
            if (adBindCounter >= nativeAds.size || adBindCounter < 0) {
                adBindCounter = 0
            }

            if (nativeAds[adBindCounter] is UnifiedNativeAd) {
                1
            } else {
                2
            }
        } else {
            0
        }
    }

    /**
     * Ad units announce their rows at once. AdMob ads are added silently and announced later by
     * onAdmobNativeAdLoaded.
     */
    fun addAdpNativeAd(nativeAd: AdUnit) {
        nativeAds.add(nativeAd)
        val currentAdvRows = getNativeAdRows()

        // The reset makes rebinding start again from the first ad.
        adBindCounter = 0
        currentAdvRows.forEach {
            this.notifyItemInserted(it)
        }
    }

    fun addAdmobNativeAd(nativeAd: UnifiedNativeAd) {
        nativeAds.add(nativeAd)
    }

    fun onAdmobNativeAdLoaded() {
        val currentAdvRows = getNativeAdRows()

        adBindCounter = 0
        currentAdvRows.forEach {
            this.notifyItemInserted(it)
        }
    }

    private fun bindNativeAd(holder: RecyclerView.ViewHolder) {
        val nativeAd: Any
        if (adBindCounter < nativeAds.size && adBindCounter >= 0) {
            nativeAd = nativeAds[adBindCounter]
        } else {
            adBindCounter = 0
            nativeAd = nativeAds[adBindCounter]
        }
        adBindCounter++
        if (nativeAd is UnifiedNativeAd) {
            with(holder as AdmobNativeAdViewHolder) {
                bind(nativeAd)
            }
        } else {
            with(holder as AdpNativeAdViewHolder) {
                bind(nativeAd as AdpAdUnit, adpNativeAdClickListener)
            }
        }
    }

    private fun hasNativeAds(): Boolean {
        return nativeAds.isNotEmpty()
    }

    /**
     * Returns the multiples of 12 from 12 up to and including itemCount. For example, 30 gives
     * [12, 24], 24 gives [12, 24], and 0 gives an empty list.
     */
    private fun getNativeAdRows(): MutableList<Int> {
        val nativeAdvPositions = mutableListOf<Int>()
        val lastPosition = this.itemCount
        var iterator = 0
        while (iterator >= 0) {
            // Position 0 is excluded, so the list never starts with an ad.
            if (iterator != 0 && iterator % 12 == 0) {
                nativeAdvPositions.add(iterator)
            }
            if (iterator == lastPosition) {
                iterator = -1
            } else {
                iterator += 1
            }
        }

        return nativeAdvPositions
    }

    companion object {
        private val ITEM_CALLBACK_OBJ = object : DiffUtil.ItemCallback<Coupon>() {
            // Items match by id. Contents match by equals, and a mismatch rebinds the row in
            // place.
            override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
        }
    }
}
