/*
 * Builds one list of search results from two sources: merchants kept in a plain list and coupons
 * from a PagedList. Positions below the merchant count are merchant rows of view type 1, and each
 * later position maps to a coupon by subtracting that count. Callers add merchants one at a time
 * with addMerchant and then call onMerchantsAdded, which rebinds the whole list. Paging updates
 * also rebind everything while merchants are present, because the pager reports positions without
 * the merchant offset.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.view.ViewGroup

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.coupons.data.models.Coupon
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.CouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteCouponClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.CouponViewHolder
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.SearchMerchantViewHolder
import com.veldaren.rocketl.util.PagedListChangeCallback

/**
 * Search results: merchants fill the first positions, and the coupons of the paged list follow them.
 */
class SearchListAdapter(
    private val favoriteCouponClickListener: FavoriteCouponClickListener,
    private val couponClickListener: CouponClickListener,
    private val favoriteMerchantClickListener: FavoriteMerchantClickListener,
    private val merchantClickListener: MerchantClickListener
) :
    PagedListAdapter<Coupon, RecyclerView.ViewHolder>(ITEM_CALLBACK_OBJ) {
    /**
     * Filled only through addMerchant and never cleared here; its size is the position of the
     * first coupon.
     */
    private val merchants = mutableListOf<Merchant>()

    /**
     * Any view type other than 0 gets a merchant holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            CouponViewHolder.from(parent)
        } else {
            SearchMerchantViewHolder.from(parent)
        }
    }

    /**
     * With 3 merchants, positions 0 to 2 bind merchants 0 to 2 and position 5 binds coupon 2. A
     * null coupon, which is a placeholder not loaded yet, leaves the row unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 1) {
            with(holder as SearchMerchantViewHolder) {
                val merchant = merchants[position]
                bind(merchant, favoriteMerchantClickListener, merchantClickListener)
            }
        } else {
            with(holder as CouponViewHolder) {
                val coupon = getItem(position - merchants.size)
                coupon?.let { bind(coupon, favoriteCouponClickListener, couponClickListener) }
            }
        }
    }

    /** The coupons follow the merchant rows. */
    override fun getItemCount(): Int = merchants.size + super.getItemCount()

    /**
     * The paged list tells of its changes, the new list's and each page's it loads, at coupon
     * positions, which the merchant rows shift.
     */
    private val pageChanged = PagedListChangeCallback { if (hasMerchants()) notifyDataSetChanged() }

    /**
     * Passes both lists to pageChanged, whose lambda notifies the whole list only while merchants
     * exist. Without merchants, the pager's own positions already match the adapter's.
     */
    override fun onCurrentListChanged(previousList: PagedList<Coupon>?, currentList: PagedList<Coupon>?) {
        pageChanged.follow(previousList, currentList)
    }

    /**
     * A position is a merchant row only within merchants' indices, so with no merchants every
     * position is a coupon.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasMerchants() && merchants.indices.contains(position)) {
            return 1
        }

        return 0
    }

    /**
     * Notifies nothing by itself, so onMerchantsAdded must follow a batch before the list shows
     * the new rows.
     */
    fun addMerchant(merchant: Merchant) {
        merchants.add(merchant)
    }

    fun onMerchantsAdded() {
        this.notifyDataSetChanged()
    }

    private fun hasMerchants(): Boolean {
        return merchants.isNotEmpty()
    }

    companion object {
        /**
         * Coupons count as the same item when their ids match, and as unchanged when they compare
         * equal.
         */
        private val ITEM_CALLBACK_OBJ = object : DiffUtil.ItemCallback<Coupon>() {
            override fun areItemsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Coupon, newItem: Coupon) = oldItem == newItem
        }
    }
}
