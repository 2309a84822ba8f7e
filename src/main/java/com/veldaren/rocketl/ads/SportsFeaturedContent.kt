/*
 * Builds one featured-content item from a sports article JSON object, reading each field from its
 * named key. optString gives an empty string rather than null for a missing key, so these nullable
 * fields start non-null.
 */
package com.veldaren.rocketl.ads

import org.json.JSONObject

class SportsFeaturedContent(ad: JSONObject) : FeaturedContent() {

    override var contentId: String = ad.optString("ArticleGuid")
    override var imageUrl: String? = ad.optString("Thumbnail")
    override var title: String? = ad.optString("Title")
    override var clickUrl: String? = ad.optString("ClickUrl")
    override var impressionUrl: String? = ad.optString("ImpressionUrl")
    override var date: String? = ad.optString("PublishedDate")
    override var description: String? = ad.optString("Snippet")
    override var displayUrl: String? = ad.optString("Site")

    private val author = ad.optString("Author")

}
