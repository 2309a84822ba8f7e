package com.veldaren.rocketl.ads

import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/**
 * An article shown in a content feed or a search list; a tap opens its click URL in the browser.
 */
open class FeaturedContent : FeedItem, SearchFeedItem {
    open var contentId: String = ""
    open var imageUrl: String? = null
    open var title: String? = null
    open var clickUrl: String? = null
    open var impressionUrl: String? = null
    open var date: String? = null
    open var description: String? = null
    open var displayUrl: String? = null
}
