package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.repository.NativeAdRepository
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.AdpNativeAdClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.AdmobNativeAdViewHolder
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.AdpNativeAdViewHolder
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.CouponViewHolder
import com.veldaren.rocketl.util.PagedListChangeCallback

/**
 * Paged coupon list with native ads at every 12th position, between the coupons: twelve coupons
 * come before the first ad row and eleven between later ones. View types are 0 for a coupon, 1 for
 * a UnifiedNativeAd and 2 for any other ad unit.
 */
class CouponListAdapter(
    private val favoriteCouponClickListener: FavoriteCouponClickListener,
    private val couponClickListener: CouponClickListener,
    private val adpNativeAdClickListener: AdpNativeAdClickListener
) :
    PagedListAdapter<Coupon, RecyclerView.ViewHolder>(ITEM_CALLBACK_OBJ) {
    /**
     * Holds both ad kinds in arrival order. The ad rows show them round-robin by position: the
     * first ad row the first ad, and so on, starting over once they run out.
     */
    private val nativeAds = mutableListOf<Any>()
    private val recordedAds = mutableSetOf<Any>()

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
                bindNativeAd(holder, position)
            }
            // 0
            else -> {
                with(holder as CouponViewHolder) {
                    val coupon = getItem(if (hasNativeAds()) position - position / 12 else position)
                    // Null placeholders from paging leave the holder unbound.
                    coupon?.let { bind(coupon,favoriteCouponClickListener, couponClickListener) }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val nativeAdvPositions = getNativeAdRows()
        return if (hasNativeAds() && nativeAdvPositions.contains(position)) {
            if (adAt(position) is UnifiedNativeAd) {
                1
            } else {
                2
            }
        } else {
            0
        }
    }

    /**
     * The coupons and, once an ad is there, an ad row after the twelfth coupon and after each
     * eleven more.
     */
    override fun getItemCount() = super.getItemCount().let { it + if (hasNativeAds()) (it - 1) / 11 else 0 }

    /**
     * The pager announces changes, the new list's and each page's it loads, at coupon positions,
     * which the ad rows shift, so with ads every row is bound again.
     */
    private val pageChanged = PagedListChangeCallback { if (hasNativeAds()) notifyDataSetChanged() }

    override fun onCurrentListChanged(previousList: PagedList<Coupon>?, currentList: PagedList<Coupon>?) {
        pageChanged.follow(previousList, currentList)
    }

    /**
     * Ad units announce their rows at once. AdMob ads are added silently and announced later by
     * onAdmobNativeAdLoaded. A new ad adds the ad rows, or changes which ad each of them shows.
     */
    fun addAdpNativeAd(nativeAd: AdUnit) {
        nativeAds.add(nativeAd)
        notifyDataSetChanged()
    }

    fun addAdmobNativeAd(nativeAd: UnifiedNativeAd) {
        nativeAds.add(nativeAd)
    }

    fun onAdmobNativeAdLoaded() {
        notifyDataSetChanged()
    }

    /** An ad unit's impression is recorded the first time a row shows it. */
    private fun bindNativeAd(holder: RecyclerView.ViewHolder, position: Int) {
        val nativeAd = adAt(position)
        if (nativeAd is UnifiedNativeAd) {
            with(holder as AdmobNativeAdViewHolder) {
                bind(nativeAd)
            }
        } else {
            with(holder as AdpNativeAdViewHolder) {
                bind(nativeAd as AdpAdUnit, adpNativeAdClickListener)
                if (recordedAds.add(nativeAd)) nativeAd.recordImpression(NativeAdRepository.getInstance().adpAdManager)
            }
        }
    }

    /** The ad that the ad row at position shows: the first row the first ad, and so on. */
    private fun adAt(position: Int) = nativeAds[(position / 12 - 1) % nativeAds.size]

    private fun hasNativeAds(): Boolean {
        return nativeAds.isNotEmpty()
    }

    /**
     * Returns the multiples of 12 from 12 up to and including itemCount. For example, 32 gives
     * [12, 24], 24 gives [12, 24], and 0 gives an empty list. With ads the count is never a
     * multiple of 12, so each of them is an ad row.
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
