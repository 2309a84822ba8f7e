/*
 * Base type for an ad shown as a search feed item. It holds the creative's text, image and link
 * fields and tags the source network with Type. Clicking, impression recording and view wrapping
 * are left to each network's subclass.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import android.view.View

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

abstract class AdUnit (val manager: AdManager) : SearchFeedItem {
    abstract val type: Type
    var advertiser: String? = null
    var advertiserIconUrl: String? = null
    var imageUrl: String? = null
    var headline: String? = null
    var subject: String? = null
    var body: String? = null
    var store: String? = null
    var hotspot: String? = null
    var callToAction: String? = null
    var price: String? = null
        /**
         * Only code inside AdUnit can assign price; subclasses and callers can only read it.
         */
        private set
    var htmlOverride: String? = null
    var adId: String? = null

    abstract fun performClick(context: Context)
    abstract fun recordImpression(manager: AdManager)
    abstract fun wrapView(context: Context, base: View, manager: AdManager): View

    enum class Type {
        ADMOB,
        ADP,
        FACEBOOK
    }
}
