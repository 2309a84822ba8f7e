/*
 * Shows a paged list of merchants, one MerchantViewHolder per row, and hands each row both click
 * listeners.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.viewholders.MerchantViewHolder

class MerchantListAdapter(
    private val favoriteClickListener: FavoriteMerchantClickListener,
    private val clickListener: MerchantClickListener
) :
    PagedListAdapter<Merchant, MerchantViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MerchantViewHolder {
        return MerchantViewHolder.from(parent)
    }

    /**
     * getItem returns null for placeholder positions that are not loaded yet, so those rows stay
     * unbound until their page arrives and the adapter binds them again.
     */
    override fun onBindViewHolder(holder: MerchantViewHolder, position: Int) {
        val merchant = getItem(position)
        merchant?.let {
            holder.bind(merchant, favoriteClickListener, clickListener)
        }
    }

    /**
     * Two merchants are the same row when their ids match, and they need no rebind when they
     * compare equal. A merchant edited under the same id is therefore redrawn in place rather than
     * removed and inserted again.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<Merchant>() {
        override fun areItemsTheSame(oldItem: Merchant, newItem: Merchant): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Merchant, newItem: Merchant): Boolean {
            return oldItem == newItem
        }
    }

}
