/*
 * Feeds a RecyclerView with the app lock list and, once native ads are supplied, mixes ad rows in
 * at fixed intervals. Apps come in through ListAdapter's submitted list, while ads arrive through
 * insertAdpNativeAds. adPos sets the spacing and is taken from the experiment frequency when that
 * is positive. getItemCount, getNativeAdRows and getAdAwarePosition share one piece of arithmetic,
 * so ad rows land on multiples of adPos and app rows map back to list indices.
 */
package com.veldaren.rocketl.customcontent.shield.ui.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.customcontent.shield.data.models.App
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.AdpShieldNativeAdClickListener
import com.veldaren.rocketl.customcontent.shield.ui.clicklisteners.LockAppClickListener
import com.veldaren.rocketl.customcontent.shield.ui.viewholders.AdpAdViewHolder
import com.veldaren.rocketl.customcontent.shield.ui.viewholders.AppsViewHolder
import com.veldaren.rocketl.experiments.ExperimentManager

class AppLockAdapter(
        private val lockAppClickListener: LockAppClickListener,
        private val adpNativeAdClickListener: AdpShieldNativeAdClickListener,
        private val appInfoList : List<AppInfo>,
        private val adManager: AdManager?
) : ListAdapter<App, RecyclerView.ViewHolder>(DIFF) {

    companion object {
        /**
         * Rows are matched by package name, so an app whose other fields change is rebound in
         * place rather than removed and added again.
         */
        private val DIFF = object : DiffUtil.ItemCallback<App>() {
            override fun areItemsTheSame(oldItem: App, newItem: App) = oldItem.packageName == newItem.packageName
            override fun areContentsTheSame(oldItem: App, newItem: App) = oldItem == newItem
        }
    }

    /**
     * Index of the next ad to bind. It advances on each ad bind and wraps to 0 past the end, so
     * with two ads the ad rows show ad 0, ad 1, ad 0 in the order they are bound, not by row
     * position.
     */
    private var adBindCounter = 0

    private val nativeAds = ArrayList<Any>()
    private var adListPosition: List<Int> = emptyList()

    private var adPos = 6

    private val experimentManager: ExperimentManager

    init {
        val launcherAppState = LauncherAppState.getInstance()
        experimentManager = launcherAppState.experimentManager

        val frequency = experimentManager.getShieldAppLockNativeAdpAdFrequency()
        adPos = if (frequency > 0) frequency else 6
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> AppsViewHolder.from(parent)
            else -> AdpAdViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (getItemViewType(position) != 0) {
            val adsSize = nativeAds.size
            val item = if (adBindCounter < 0 || adsSize <= adBindCounter) {
                adBindCounter = 0
                nativeAds[adBindCounter]
            } else {
                nativeAds[adBindCounter]
            }
            adBindCounter++
            (holder as AdpAdViewHolder).bind(item as AdpAdUnit, adpNativeAdClickListener, adManager)
        } else {
            val item = getItem(getAdAwarePosition(position))
            (holder as AppsViewHolder).bind(item, appInfoList, lockAppClickListener)
        }


    }

    override fun getItemViewType(position: Int): Int {

        if (hasNativeAds()) {
            if (adListPosition.contains(position)) {
                val adsSize = nativeAds.size
                if (adBindCounter < 0 || adsSize <= adBindCounter) {
                    adBindCounter = 0
                }
                return 1
            }
        }
        return 0
    }

    // Maps an adapter position to the app list index, skipping the ad rows before it
    private fun getAdAwarePosition(position: Int): Int {
        return if (hasNativeAds()) {
            // Subtracts the ad rows at or before this position. With adPos 6, row 7 has ads at 0
            // and 6 before it, so its app index is 7 - 2 = 5.
            position - (position / adPos + 1)
        } else {
            position
        }
    }

    override fun getItemCount(): Int {
        var itemCount = super.getItemCount()
        return if (hasNativeAds()) {
            // One ad leads the list and one follows every further adPos - 1 apps. With 10 apps and
            // adPos 6, 10 / 5 + 1 = 3 ads give 13 rows, and the ads sit at 0, 6 and 12.
            itemCount += (itemCount / (adPos - 1)) + 1
            itemCount
        } else {
            itemCount
        }
    }

    override fun onCurrentListChanged(previousList: MutableList<App>, currentList: MutableList<App>) {
        super.onCurrentListChanged(previousList, currentList)
        // Ad rows depend on the total count, so they are recomputed whenever a new app list is
        // committed.
        adListPosition = getNativeAdRows()
    }

    fun insertAdpNativeAds(ads: List<AdUnit>) {
        nativeAds.clear()
        ads.run {
            map { nativeAds.add(it) }
        }
        // Recomputed after nativeAds is filled, because hasNativeAds changes what getItemCount
        // returns. The counter restarts so that binding begins with the first ad.
        adListPosition = getNativeAdRows()
        adBindCounter = 0
        notifyDataSetChanged()
    }

    private fun getNativeAdRows(): List<Int> {
        val positions = mutableListOf<Int>()
        // When no ads are present this uses the count without ad rows. getItemViewType ignores the
        // list until hasNativeAds is true.
        for (i in 0..getItemCount()) {
            if (i % adPos == 0)
                positions.add(i)
        }
        return positions
    }

    private fun hasNativeAds() = nativeAds.isNotEmpty()

}
