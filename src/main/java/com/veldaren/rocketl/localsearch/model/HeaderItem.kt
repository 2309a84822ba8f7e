package com.veldaren.rocketl.localsearch.model

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

/** A section's title in the search list, with its bar's colour as "#RRGGBB". */
class HeaderItem(val text: String, val color: String) : SearchFeedItem
