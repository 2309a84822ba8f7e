/*
 * Wraps a list of BuzzWordAd so that those ads form a single FeedItem.
 */
package com.veldaren.rocketl.views.adfeed.feeds

import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

class FeedBuzz(var buzzWords: List<BuzzWordAd>) : FeedItem
