/*
 * Binds a Merchant into the search results row layout. from() inflates it with the parent's layout
 * params but unattached, and bind() assigns the merchant and both listeners.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.databinding.ItemSearchMerchantBinding

class SearchMerchantViewHolder
    constructor(private val binding: ItemSearchMerchantBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Merchant, favoriteMerchantClickListener: FavoriteMerchantClickListener, clickListener: MerchantClickListener) {
        binding.merchant = item
        binding.executePendingBindings()
        // Both listeners are set after the immediate flush, so they reach the views with the
        // binding's next scheduled pass.
        binding.clickListener = clickListener
        binding.favoriteClickListener = favoriteMerchantClickListener
    }

    companion object {
        fun from(parent: ViewGroup): SearchMerchantViewHolder {
            val binding = ItemSearchMerchantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SearchMerchantViewHolder(binding)
        }
    }
}
