/*
 * Provides a fragment that registers as a swipe-refresh listener, an ad-feed presenter event
 * receiver and a featured-content listener, but every one of those callback bodies is empty, so
 * refreshes, adapter change notifications and featured-content shows or clicks are accepted and
 * ignored. It keeps no state and has no required call order.
 */
package com.veldaren.rocketl.customcontent.productivity.fallback

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter
import com.veldaren.rocketl.views.adfeed.presenters.AdFeedPresenter

class OauthFallbackFragment(
): Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    AdFeedPresenter.AdFeedPresenterEvent,
    FeedAdapter.OnFeaturedContentListener {
    override fun onRefresh() {}
    override fun notifyAdapterOfChange(position: Int, items: MutableList<FeedItem>) {}
    override fun notifyAdapterOfNewItem(position: Int, items: MutableList<FeedItem>) {}
    override fun notifyAdapterOfRangeInserted(startPos: Int, size: Int, items: MutableList<FeedItem>) {}
    override fun notifyAdapterOfRemovedItem(position: Int, items: MutableList<FeedItem>) {}
    override fun onFeaturedContentShown(featuredContent: FeaturedContent) {}
    override fun onFeaturedContentClick() {}

    fun onProductivityCustomContentViewShown() {
        throw NullPointerException()

    }
}
