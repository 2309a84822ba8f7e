/*
 * Search-feed entry with a url, nullable text and a private icon resource id.
 */
package com.veldaren.rocketl.localsearch.model

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

class SuggestionItem(val url: String, val text: String?, private val icon: Int): SearchFeedItem
