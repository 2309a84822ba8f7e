package com.veldaren.rocketl.views.adfeed.interfaces

/**
 * An item of a content feed (news, weather, notification panel): an article, an ad, a row of apps
 * or of keywords.
 */
interface FeedItem
