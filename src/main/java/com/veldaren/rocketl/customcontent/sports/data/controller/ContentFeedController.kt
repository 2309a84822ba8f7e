/*
 * Builds the paged sports content feed for Epoxy and places ad models between the content items.
 * buildItemModel turns each paged entity into a ContentFeedEpoxyModel_, and addModels passes the
 * finished list through bindAdpAds, which inserts SportsAdpAd_ models once an ad is held. The flow
 * is: set sportsAdManager, call getAds, and onAdFetched stores the ad and requests a rebuild so
 * that the ads appear. Ad model ids are cached per slot, so they stay the same across rebuilds.
 */
package com.veldaren.rocketl.customcontent.sports.data.controller

import androidx.recyclerview.widget.DiffUtil
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEpoxyModel_
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedObject
import com.veldaren.rocketl.customcontent.sports.data.vo.SportsAdpAd_
import java.util.UUID

class ContentFeedController(private val onContentFeedListener: OnContentListener) : PagedListEpoxyController<ContentFeedEntity>(itemDiffCallback = DIFF), AdManager.AdCallback {

    /**
     * This is the most recent ad fetched, shared by every ad slot. While it is null, no ads are
     * inserted.
     */
    private var _adUnit: AdUnit? = null

    /**
     * Maps each slot key to a generated id. The keys are 0 for the leading ad and group start + 1
     * for the others.
     */
    private val adUnitIdMap = mutableMapOf<Int, String>()

    var sportsAdManager: AdManager? = null

    companion object {
        /**
         * Items match by id and contents by equality, so an entity whose other fields change under
         * the same id is rebound.
         */
        private val DIFF: DiffUtil.ItemCallback<ContentFeedEntity> = object : DiffUtil.ItemCallback<ContentFeedEntity>() {
            override fun areItemsTheSame(oldItem: ContentFeedEntity, newItem: ContentFeedEntity): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ContentFeedEntity, newItem: ContentFeedEntity): Boolean = oldItem == newItem
        }
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(bindAdpAds(models))
    }

    override fun buildItemModel(index: Int, item: ContentFeedEntity?): EpoxyModel<*> =
            item.let { item ->
                if (item == null) {
                    // Items that are not yet loaded get a new random id on every build, so
                    // placeholders never keep their identity across builds.
                    val contentId = UUID.randomUUID()
                    ContentFeedEpoxyModel_().id("${contentId}")
                } else
                    ContentFeedEpoxyModel_()
                            .id(item.id)
                            .contentType(item.contentType)
                            .contentFeed(item.contentObject)
                            .contentListener(onContentFeedListener)
            }

    interface OnContentListener {
        fun onFeaturedClick(featured: Boolean)
        fun onContentImpressionCall(contentFeedObject: ContentFeedObject)
    }

    override fun onAdFetched(ad: AdUnit) {
        _adUnit = ad
        requestModelBuild()
    }

    override fun onAdError(t: Throwable) {
        // No rebuild is requested here, so ads already shown stay until the next build happens for
        // another reason.
        _adUnit = null
    }

    fun getAds() {
        // Does nothing until sportsAdManager has been set.
        sportsAdManager?.getAd(this)
    }

    // Puts an ad before the first item and after every complete group of four items
    private fun bindAdpAds(items: List<EpoxyModel<*>>): List<EpoxyModel<*>> {
        val sportsAdManager = sportsAdManager
        val adUnit = _adUnit

        // This returns the list unchanged when there is no manager, no ad, or no items.
        if (sportsAdManager == null || adUnit == null || items.isEmpty()) {
            return items
        }

        val modelsWithAds: MutableList<EpoxyModel<*>> = mutableListOf()

        modelsWithAds.add(
                SportsAdpAd_()
                        .id(getAdUnitIdForIdx(0))
                        .adUnit(adUnit)
                        .adManager(sportsAdManager)
        )

        (0..items.lastIndex step 4).forEach { idx ->
            (idx until idx + 4).forEach { innerIdx ->
                if (innerIdx >= items.size) {
                    // This return leaves bindAdpAds itself, not just the inline forEach lambda, so
                    // no ad is added after a partial group.
                    return modelsWithAds
                }

                modelsWithAds.add(items[innerIdx])
            }

            modelsWithAds.add(
                    SportsAdpAd_()
                            .id(getAdUnitIdForIdx(idx + 1))
                            .adUnit(adUnit)
                            .adManager(sportsAdManager)
            )
        }

        return modelsWithAds
    }

    private fun getAdUnitIdForIdx(idx: Int): String {
        // Entries are never removed, so each slot keeps its id for the life of the controller.
        if (!adUnitIdMap.containsKey(idx)) adUnitIdMap[idx] = UUID.randomUUID().toString()

        return adUnitIdMap[idx]!!
    }
}
