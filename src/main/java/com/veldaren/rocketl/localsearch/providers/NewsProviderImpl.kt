/*
 * Implements the news provider contract; each instance creates its own FeaturedContentManager and
 * an empty string set.
 */
package com.veldaren.rocketl.localsearch.providers

import com.veldaren.rocketl.ads.FeaturedContentManager
import com.veldaren.rocketl.localsearch.SearchContract

class NewsProviderImpl : SearchContract.NewsProvider {
    private val fcm = FeaturedContentManager()
    private val hashSet = hashSetOf<String>()

}
