/*
 * Builds the storefront list from a mixed list of section headers, store listings and native ad
 * slots. getItemViewType maps each entry to a view type, onCreateViewHolder inflates a matching
 * holder, and onBindViewHolder dispatches on the holder class. A tap on a listing first asks the
 * interstitial manager to show an ad, then logs the click and opens StoreDetailActivity with the
 * item. Header and listing binds cast by position, so the view type must agree with the entry's
 * real class.
 */
package com.veldaren.rocketl.store.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.store.StoreDetailActivity
import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.util.Utils
import kotlinx.android.synthetic.main.item_store_front_header.view.*
import kotlinx.android.synthetic.main.item_store_front_listing.view.*

import java.util.Random

class StoreFrontAdapter(
    val context: Context,
    val items: List<StoreFrontItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater? = null

    /**
     * One interstitial manager for the STORE placement is created per adapter and shared by every
     * listing tap.
     */
    private var admobInterstitialManager = AdmobInterstitialManager(context, Placement.STORE)

    //Settings Item Presenter
    private var settingsitemPresenter: SettingsItemPresenter? = null

    private var experimentManager: ExperimentManager =
        LauncherAppState.getInstance().experimentManager


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(context)
        }

        //Initialize settings item presenter
        settingsitemPresenter = SettingsItemPresenter.getInstance(context)

        // getItemViewType never returns 0: a StoreHeader gets -1, which falls to the else branch
        // and also inflates the header layout. For example, [StoreHeader, StoreItem, NativeAdItem]
        // yields types -1, 1 and 2.
        return when (viewType) {
            0 -> HeaderHolder(layoutInflater!!.inflate(R.layout.item_store_front_header, parent, false))
            1 -> {
                val holder = ItemHolder(layoutInflater!!.inflate(R.layout.item_store_front_listing, parent, false))
                holder.itemView.setOnClickListener {
                    if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    // The ad is requested before the detail screen starts, inside the same tap.
                    admobInterstitialManager.show()
                    val item = items[holder.adapterPosition] as StoreItem
                    Utils.trackEvent(
                        "listing_item_click",
                        null,
                        mapOf("clicked_package" to item.packageName),
                        false
                    )
                    val intent = Intent(context, StoreDetailActivity::class.java)
                    intent.putExtra("extra_store_item", item)
                    context.startActivity(intent)
                }
                holder
            }
            2-> {
                // Nothing is bound into this row; onBindViewHolder leaves NativeAdHolder
                // untouched.
                val holder = NativeAdHolder(layoutInflater!!.inflate(R.layout.item_store_native_ad, parent, false))
                holder
            }
            else-> HeaderHolder(layoutInflater!!.inflate(R.layout.item_store_front_header, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class and not by view type, so the else-branch header from type
        // -1 still reaches bindHeader.
        if (holder is HeaderHolder) {
            bindHeader(holder, position)
        } else if (holder is ItemHolder) {
            bindItem(holder, position)
        } else if (holder is NativeAdHolder) {
        }
    }


    private fun bindItem(holder: ItemHolder, position: Int) {
        val item = items[position] as StoreItem
        Glide.with(context).load(item.iconUrl).into(holder.itemView.storeDetailIcon)
        holder.itemView.appTitle.text = item.title

        holder.itemView.appDeveloper.text = item.developer

        holder.itemView.appPricing.text =
            if (item.priceInCents == 0.0) "Free" else "$" + ("%.2f".format(item.priceInCents.div(100.0f)))
    }

    private fun bindHeader(holder: HeaderHolder, position: Int) {
        // Only header holders arrive here, and those come only from non-StoreItem entries, so this
        // assumes every such entry is a StoreHeader.
        val header = items[position] as StoreHeader
        holder.itemView.headerTextView.text = header.title
    }


    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // NativeAdItem is a StoreItem, so it has to be matched first. If the order were swapped,
        // ads would get type 1 and render as clickable listings.
        return when (item) {
            is NativeAdItem -> 2
            is StoreItem -> 1

            else -> -1
        }
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private class NativeAdHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var container: FrameLayout = itemView.findViewById(R.id.frameLayout_native_ad_view_container)

        /**
         * Gives each inflated container its own view id instead of the single id from the layout.
         */
        init {
            container.id = Random().nextInt()
        }
    }

    companion object
}
