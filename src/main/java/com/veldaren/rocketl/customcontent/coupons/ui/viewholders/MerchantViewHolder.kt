/*
 * Binds a Merchant to a list row through data binding. from() inflates the row without attaching
 * it, because RecyclerView attaches rows itself. bind() sets the merchant and then the row and
 * favorite click listeners.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.FavoriteMerchantClickListener
import com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners.MerchantClickListener
import com.veldaren.rocketl.databinding.ItemMerchantBinding

class MerchantViewHolder
    constructor(private val binding: ItemMerchantBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Merchant, favoriteClickListener: FavoriteMerchantClickListener,
             clickListener: MerchantClickListener) {
        binding.merchant = item
        // Flushing at once lays out the merchant before the row is measured, so a recycled view
        // does not show stale content for a frame.
        binding.executePendingBindings()
        binding.clickListener = clickListener
        binding.favoriteClickListener = favoriteClickListener
    }

    companion object {
        fun from(parent: ViewGroup): MerchantViewHolder {
            val binding = ItemMerchantBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MerchantViewHolder(binding)
        }
    }
}
