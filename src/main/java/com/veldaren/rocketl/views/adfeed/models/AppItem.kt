package com.veldaren.rocketl.views.adfeed.models

import android.content.Intent
import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/**
 * An app suggested in a feed or a search list; a sponsored one opens its click URL.
 */
class AppItem(val appName: String, val sponsored: Boolean, val intent: Intent?) : FeedItem, SearchFeedItem
