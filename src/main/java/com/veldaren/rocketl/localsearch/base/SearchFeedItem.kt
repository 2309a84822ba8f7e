package com.veldaren.rocketl.localsearch.base

/**
 * An item that the search lists show: an app, an ad, a contact, a history entry.
 */
interface SearchFeedItem
