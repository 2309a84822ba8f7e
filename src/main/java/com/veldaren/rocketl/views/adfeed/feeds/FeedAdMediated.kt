package com.veldaren.rocketl.views.adfeed.feeds

import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

/**
 * Feed entry that holds the place of a mediated ad (the weather feed puts one among its cards).
 */
class FeedAdMediated : FeedItem
