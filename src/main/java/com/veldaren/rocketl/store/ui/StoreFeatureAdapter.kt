/*
 * Shows featured store entries in a RecyclerView, with the title, a price label and the feature
 * image per row. A tap on a row logs a tracking event and opens StoreDetailActivity with that
 * row's StoreItem as a Parcelable extra. Every entry in items must be a StoreItem, because binding
 * and clicks cast it.
 */
package com.veldaren.rocketl.store.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.store.StoreDetailActivity
import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.util.Utils
import kotlinx.android.synthetic.main.item_store_feature.view.*

class StoreFeatureAdapter(
    val context: Context,
    val items: List<StoreFeatureItem>
) : RecyclerView.Adapter<StoreFeatureAdapter.FeatureHolder>() {
    // Created on the first onCreateViewHolder call from the adapter's own context and reused
    // afterwards.
    private var layoutInflater: LayoutInflater? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }
        val holder = FeatureHolder(layoutInflater!!.inflate(R.layout.item_store_feature, parent, false))
        holder.itemView.setOnClickListener {
            // A holder that is being removed has no adapter position, and indexing items with
            // NO_POSITION (-1) would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Reads the item at tap time rather than at bind time, so the intent carries whatever
            // now sits at that position.
            val item = items[holder.adapterPosition] as StoreItem
            Utils.trackEvent("featured_item_click", null, mapOf("clicked_package" to item.packageName), false)
            val intent = Intent(context, StoreDetailActivity::class.java)
            intent.putExtra("extra_store_item", item)
            context.startActivity(intent)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        val item = items[position] as StoreItem
        holder.itemView.storeFeatureNameTextView.text = item.title
        holder.itemView.storeFeatureTypeTextView.text =
            if (item.priceInCents == 0.0) "Free" else "$" + ("%.2f".format(item.priceInCents.div(100.0f)))
        item.featuredImageUrl
        Glide.with(context).load(item.featuredImageUrl).into(holder.itemView.storeFeatureImageView)
        holder.itemView.storeFeatureImageView
    }

    class FeatureHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
