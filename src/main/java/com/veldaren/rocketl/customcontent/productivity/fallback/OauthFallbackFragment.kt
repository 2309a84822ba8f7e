package com.veldaren.rocketl.customcontent.productivity.fallback

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter
import com.veldaren.rocketl.views.adfeed.presenters.AdFeedPresenter

class OauthFallbackFragment(
): Fragment(),
    SwipeRefreshLayout.OnRefreshListener,
    AdFeedPresenter.AdFeedPresenterEvent,
    FeedAdapter.OnFeaturedContentListener {
    fun onProductivityCustomContentViewShown() {
        throw NullPointerException()

    }
}
