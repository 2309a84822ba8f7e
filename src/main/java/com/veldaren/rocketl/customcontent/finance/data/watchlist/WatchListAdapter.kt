/*
 * Shows watch-list quotes in a RecyclerView, optionally with one sponsored row in front. setStocks
 * supplies the list, and setAdUnit and setAdManager supply the ad. displayType turns the ad unit's
 * presence into a layout mode, which getItemCount, getItemViewType and onBindViewHolder all read
 * so they agree on where the ad row sits and shift stock positions past it. onCreateViewHolder
 * builds either a stock row or an ad row wrapped by the AdUnit. onBindViewHolder fills stock rows
 * through MyViewHolder.bindItems and sends taps to the CellClickListener as the stock's symbol.
 */
package com.veldaren.rocketl.customcontent.finance.data.watchlist

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.finance.ui.fragments.watchlist.CellClickListener
import timber.log.Timber
import java.util.Locale

class WatchListAdapter(private val cellClickListener: CellClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced wholesale by setStocks; its indexes are adapter positions minus one whenever an ad
     * unit is set.
     */
    private var myDataset = emptyList<WatchListStock>() // Cached copy of stocks
    private var mAdManager: AdManager? = null
    private var mAdUnit: AdUnit? = null
    private var showMultipleAds = false
    private var adPos = 0

    /**
     * Recomputed on every read: 0 with no ad unit, otherwise CUSTOM_AD_LIST when showMultipleAds
     * is true and DEFAULT_AD when it is false. The 0 here means no ad, not TYPE_STOCK.
     */
    private val displayType: Int
        private get() {
            return if (mAdUnit != null) {
                if (showMultipleAds) CUSTOM_AD_LIST else DEFAULT_AD
            } else {
                0
            }
        }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_STOCK) {
            // create a new view
            val adapterLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.finance_watchlist_item, parent, false)
            holder = MyViewHolder(adapterLayout)
        } else {
            val sponsoredLayout = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_finance_watchlist_sponsored_cta, parent, false)
            // Falls back to the bare sponsored layout when either the ad unit or the manager is
            // missing.
            var adView = sponsoredLayout
            val au = mAdUnit
            val mAdManager = mAdManager
            if (au != null && mAdManager != null) {
                adView = au.wrapView(sponsoredLayout.context, sponsoredLayout, mAdManager)
            }
            holder = SponsoredHolder(adView)
            // RecyclerView cannot attach an item view that already has a parent, so a wrapped view
            // still attached elsewhere is detached first.
            if (adView.parent != null) {
                (adView.parent as ViewGroup).removeView(adView)
                adView.visibility = View.GONE
            }
            adView.visibility = View.VISIBLE
        }
        return holder
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, element: Int) {
        if (holder is MyViewHolder) {
            var myPosition = element
            // Skips the ad row at position 0: with an ad unit and three stocks, position 2 binds
            // myDataset[1].
            if (mAdUnit != null) {
                myPosition = element - 1
            }
            // Get element from your dataset at this position and replace the
            // contents of the view with that element

            holder.bindItems(myDataset[myPosition])
            // The listener captures myPosition at bind time.
            holder.itemView.setOnClickListener { cellClickListener.onCellClickListener(myDataset[myPosition].symbol) }
        } else if (holder is SponsoredHolder) {
            val au = mAdUnit
            if (au != null) {
                // A non-empty htmlOverride hides every native text field and the button. Otherwise
                // the headline, subject, hotspot and call to action are shown, and a null subject
                // or hotspot shows as empty text.
                if (!au.htmlOverride.isNullOrEmpty()) {
                    holder as SponsoredHolder
                    holder.senderTv.visibility = View.GONE
                    holder.subjectTv.visibility = View.GONE
                    holder.hotspotTv.visibility = View.GONE
                    holder.labelTv.visibility = View.GONE
                    holder.ctaButton?.visibility = View.GONE
                } else {
                    holder as SponsoredHolder
                    holder.senderTv.visibility = View.VISIBLE
                    holder.subjectTv.visibility = View.VISIBLE
                    holder.hotspotTv.visibility = View.VISIBLE
                    holder.labelTv.visibility = View.GONE
                    holder.ctaButton?.visibility = View.VISIBLE
                    holder.senderTv.text = au.headline
                    holder.subjectTv.text = if (au.subject != null) au.subject else ""
                    holder.hotspotTv.text = if (au.hotspot != null) au.hotspot else ""
                    holder.ctaButton?.text = au.callToAction
                    holder.labelTv.setText("Sponsored")
                }
            }
        }
    }

    /**
     * Replaces the list and rebinds every row. setAdUnit does not notify, so a changed ad unit
     * alters the item count and row types only after a refresh like this one.
     */
    internal fun setStocks(stocks: List<WatchListStock>) {
        myDataset = stocks
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        val dataCount = myDataset.size
        // The extra row is the single ad at position 0.
        return if (displayType == DEFAULT_AD) dataCount + 1 else dataCount
    }

    override fun getItemViewType(position: Int): Int {
        if (displayType == CUSTOM_AD_LIST) {
            return if (position % adPos == 0 && position < itemCount) {
                TYPE_AD
            } else {
                TYPE_STOCK
            }
        }
        if (displayType == DEFAULT_AD) {
            return if (position == 0) TYPE_AD else TYPE_STOCK
        }
        return TYPE_STOCK
    }

    fun setAdUnit(adUnit: AdUnit?) {
        Timber.d("setAdUnit()")
        mAdUnit = adUnit
    }

    /**
     * Read only in onCreateViewHolder, so it must be set before ad rows are created to take part
     * in wrapping.
     */
    fun setAdManager(adManager: AdManager?) {
        Timber.d("setAdManager()")
        mAdManager = adManager
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(stock: WatchListStock) {

            val stock_symbol = itemView.findViewById<TextView>(R.id.stock_name)
            // Strips the BINANCE: and OANDA: prefixes and turns underscores into slashes, so
            // OANDA:EUR_USD shows as EUR/USD.
            stock_symbol.text = stock.symbol.replace("BINANCE:", "").replace("OANDA:", "").replace("_", "/")

            val stock_name_txt = itemView.findViewById<TextView>(R.id.company_name)
            stock_name_txt.text = stock.name

            // Current Price
            val current_price_txt = itemView.findViewById<TextView>(R.id.current_price)
            // Shown unrounded, e.g. 105.456.
            var stock_price = stock.current.toString()
            current_price_txt.text = stock_price

            // With no current price display '--'
            if (stock.current == 0.0) {
                current_price_txt.text = "--"
            }

            // Price Change
            val raw_price_change = stock.current - stock.previousClose
            var price_change = 0.0

            try {
                val doublePrice_change = String.format(Locale.US, "%.2f", raw_price_change).toDouble()
                price_change = doublePrice_change
            } catch (e: Exception) {
                // Keep 0.0 when the rounded value can't be parsed
            }

            // Only a strictly positive change gets a plus sign and green. Zero and negative values
            // are red, and negatives keep their own minus sign.
            val price_change_txt = itemView.findViewById<TextView>(R.id.price_change)
            //Set text based on + or -
            if (price_change > 0.0) {
                price_change_txt.text = "+$price_change"
                price_change_txt.setTextColor(Color.parseColor("#11FF00"))
            } else {
                price_change_txt.text = "$price_change"
                price_change_txt.setTextColor(Color.parseColor("#FF0000"))
            }

            // Stock Percent Change
            val raw_percent_change = if (stock.previousClose == 0.0) 0.0 else (stock.current - stock.previousClose) /
                    stock.previousClose * 100
            // A previousClose of 0.0 gives 0.0% instead of dividing by zero. With the numbers
            // above, 5.456/100*100 rounds to +5.46%.
            var cPercent_change = 0.0
            try {
                val doublecPercent_change = String.format(Locale.US, "%.2f", raw_percent_change).toDouble()
                cPercent_change = doublecPercent_change
            } catch (e: Exception) {
                // Keep 0.0 when the rounded value can't be parsed
            }

            val pChange = itemView.findViewById<TextView>(R.id.pct_change)
            //Set text based on + or -
            if (cPercent_change > 0) {
                pChange.text = "+$cPercent_change%"
                pChange.setTextColor(Color.parseColor("#11FF00"))
            } else {
                pChange.text = "$cPercent_change%"
                pChange.setTextColor(Color.parseColor("#FF0000"))
            }
        }
    }

    inner class SponsoredHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val subjectTv = itemView.findViewById<TextView>(R.id.spon_subject)
        val senderTv = itemView.findViewById<TextView>(R.id.spon_sender)
        val hotspotTv = itemView.findViewById<TextView>(R.id.spon_hotspot)
        val labelTv = itemView.findViewById<TextView>(R.id.spon_ad_label)
        /**
         * Found by tag rather than id and null when no view carries the tag, so binding uses safe
         * calls on it.
         */
        val ctaButton: Button? = itemView.findViewWithTag("callToActionView")
    }

    companion object {
        private const val TYPE_STOCK = 0
        /**
         * Only TYPE_AD is public. DEFAULT_AD and CUSTOM_AD_LIST are displayType modes, not view
         * types.
         */
        val TYPE_AD = 1
        private const val DEFAULT_AD = 2
        private const val CUSTOM_AD_LIST = 3
    }
}
