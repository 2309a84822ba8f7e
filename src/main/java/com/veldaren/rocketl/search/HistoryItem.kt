package com.veldaren.rocketl.search

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

/**
 * A visited page or a past search, as the suggestion lists show it.
 */
data class HistoryItem(
    val url: String,
    val title: String,
    val imageId: Int = 0,
    val timesSearched: Int = 1,
    val lastSearched: Long = System.currentTimeMillis()
) : SearchFeedItem
