/*
 * Keeps a feed list filled with a buzz-word row at index 0, a sponsored-apps row right after it,
 * and pages of featured articles appended below. That list is shared with the view's adapter, and
 * every change is reported through AdFeedPresenterEvent. Article pages are requested PAGE_SIZE at
 * a time by offset, and a generation counter makes replies for a superseded tag or refresh go
 * unused. The view must call onAdFeedViewShown and onAdFeedViewHidden, because impressions are
 * reported only between those calls.
 */
package com.veldaren.rocketl.views.adfeed.presenters

import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.ads.FeaturedContentManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.ads.TrendingKeywordsManager
import com.veldaren.rocketl.ads.sponsoredapps.SponsoredAppsPresenter
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.feeds.FeedApps
import com.veldaren.rocketl.views.adfeed.feeds.FeedBuzz
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/**
 * Fills a feed list, which it shares with the view's adapter: buzz words and sponsored apps at the
 * top, featured articles below, a page more on each scroll to the end. Impressions count once per article and
 * only while the feed is shown.
 */
class AdFeedPresenter(private val placement: Placement, private val items: MutableList<FeedItem>,
                      private val event: AdFeedPresenterEvent, private var tag: String?) :
        TrendingKeywordsManager.OnKeywordsLoadedListener, SponsoredAppsPresenter.SponsoredAppsListener {

    /**
     * Each call comes after the list has already been changed, so the position given refers to the
     * updated list.
     */
    interface AdFeedPresenterEvent {
        fun notifyAdapterOfChange(position: Int, items: MutableList<FeedItem>)
        fun notifyAdapterOfNewItem(position: Int, items: MutableList<FeedItem>)
        fun notifyAdapterOfRangeInserted(startPos: Int, size: Int, items: MutableList<FeedItem>)
        fun notifyAdapterOfRemovedItem(position: Int, items: MutableList<FeedItem>)
    }

    private val featuredContentManager = FeaturedContentManager()
    /**
     * Holds the content ids already reported. It is never cleared, so a refresh does not report
     * the same article twice.
     */
    private val impressions = HashSet<String>()
    private var shown = false
    /**
     * Keeps scroll-to-end from starting a second page request while one is still pending.
     */
    private var loading = false
    /**
     * Offset into the server's article list. It advances by everything returned, including
     * duplicates that were not added.
     */
    private var skip = 0
    /**
     * Goes up on every reload. A page reply is used only if the generation it captured is still
     * the current one.
     */
    private var generation = 0

    /**
     * The first page is requested while the object is being constructed, so event must already be
     * able to take notifications.
     */
    init {
        loadFeaturedContent()
    }

    /** Drops the articles and loads the first page again. */
    fun loadFeaturedContent() {
        // Removing from the end keeps the lower indices valid. With articles at 2 and 3, index 3
        // is removed and notified first, then index 2.
        for (i in items.indices.reversed()) {
            if (items[i] is FeaturedContent) {
                items.removeAt(i)
                event.notifyAdapterOfRemovedItem(i, items)
            }
        }
        skip = 0
        generation++
        loading = false
        loadPage()
    }

    /** Shows the articles of another category; a page still coming for the old one is dropped. */
    fun setTag(tag: String?) {
        this.tag = tag
        loadFeaturedContent()
    }

    fun onLoadMore() {
        if (!loading) loadPage()
    }

    private fun loadPage() {
        loading = true
        val requested = generation
        featuredContentManager.getFeaturedContent(tag, skip, PAGE_SIZE) { contents ->
            if (requested != generation) return@getFeaturedContent
            loading = false
            // Drops articles whose contentId is already in the list.
            val fresh = contents.filter { content -> items.none { it is FeaturedContent && it.contentId == content.contentId } }
            // For example, with skip at 10 and a reply of 10 that contains 2 duplicates, 8 are
            // added and skip becomes 20. An empty reply adds nothing, and the next scroll asks
            // again.
            skip += contents.size
            if (fresh.isNotEmpty()) {
                val start = items.size
                items.addAll(fresh)
                event.notifyAdapterOfRangeInserted(start, fresh.size, items)
            }
        }
    }

    /**
     * Registers with both singleton loaders before fetching. Their results arrive in
     * onKeywordsLoaded and onSponsoredAppsLoaded.
     */
    fun loadBuzzWords() {
        TrendingKeywordsManager.getInstance().addCompletionListener(this)
        TrendingKeywordsManager.getInstance().fetchKeywords()
        SponsoredAppsPresenter.getInstance().addCompletionListener(this)
        SponsoredAppsPresenter.getInstance().fetchApps()
    }

    /** The sponsored apps come right below the buzz words; their impressions count as they show. */
    override fun onSponsoredAppsLoaded(apps: List<AppInfo>) {
        if (apps.isEmpty()) return
        // The apps row sits at index 1 when the buzz row is at the top, and at index 0 otherwise.
        // A buzz row that arrives later is inserted at 0 and pushes the apps row to 1.
        val position = if (items.firstOrNull() is FeedBuzz) 1 else 0
        val row = items.getOrNull(position)
        // An existing apps row is refilled in place rather than a second row being added.
        if (row is FeedApps) {
            row.apps = ArrayList(apps)
            event.notifyAdapterOfChange(position, items)
        } else {
            items.add(position, FeedApps(ArrayList(apps)))
            event.notifyAdapterOfNewItem(position, items)
        }
        if (shown) SponsoredAppsPresenter.getInstance().reportImpressions()
    }

    override fun onKeywordsLoaded(searchTerms: List<BuzzWordAd>) {
        // An empty reply leaves any existing buzz row unchanged.
        if (searchTerms.isEmpty()) return
        val first = items.firstOrNull()
        if (first is FeedBuzz) {
            first.buzzWords = ArrayList(searchTerms)
            event.notifyAdapterOfChange(0, items)
        } else {
            items.add(0, FeedBuzz(ArrayList(searchTerms)))
            event.notifyAdapterOfNewItem(0, items)
        }
    }

    fun onAdFeedViewShown() {
        shown = true
    }

    fun onAdFeedViewHidden() {
        shown = false
        // Results that arrive after the view is hidden no longer touch the list. The next call to
        // loadBuzzWords registers again.
        TrendingKeywordsManager.getInstance().removeCompletionListener(this)
        SponsoredAppsPresenter.getInstance().removeCompletionListener(this)
    }

    fun onFeaturedContentShown(content: FeaturedContent) {
        // add returns false for an id already counted, so each article is reported once. An
        // article seen while the feed is hidden is not recorded and can still count later.
        if (shown && impressions.add(content.contentId)) {
            featuredContentManager.reportImpression(content)
            Utils.trackEvent("featured_content_impression", placement.location, mapOf("content_id" to content.contentId), false)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
