/*
 * Shows a fixed list of merchants as rows with a logo, a name and a checkbox. RecyclerView calls
 * onCreateViewHolder to inflate a row, onBindViewHolder to fill it for a position, and
 * getItemCount to bound the positions. The list is kept as given and never changed here. A click
 * on a row's checkbox passes that row's merchant to the listener.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.views.OnFavoriteMerchantListener

class TopMerchantAdapter(
    private val context: Context,
    private val favorites: List<Merchant>,
    private val favoriteMerchantClickListener: OnFavoriteMerchantListener
) : RecyclerView.Adapter<TopMerchantAdapter.FavoriteHolder>() {

    /**
     * Looks up the row's child views once, so rebinding a reused row skips findViewById.
     */
    class FavoriteHolder(view: View) : RecyclerView.ViewHolder(view) {
        val favoriteLogo: ImageView = view.findViewById(R.id.favorite_logo)
        val favoriteName: TextView = view.findViewById(R.id.favorite_name)
        val checkBox: CheckBox = view.findViewById(R.id.favorite_cb)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_favorite, parent, false)

        return FavoriteHolder(view)
    }

    override fun onBindViewHolder(holder: FavoriteHolder, position: Int) {
        val favorite = favorites[position]

        Glide.with(holder.favoriteLogo).load(favorite.logo).into(holder.favoriteLogo)

        holder.favoriteName.text = favorite.merchant

        // Set again on every bind, so a recycled row reports the merchant now at its position
        // rather than an earlier one.
        holder.checkBox.setOnClickListener {favoriteMerchantClickListener.onMerchantSelected(favorite)}
    }

    override fun getItemCount(): Int {
        return favorites.size
    }
}
