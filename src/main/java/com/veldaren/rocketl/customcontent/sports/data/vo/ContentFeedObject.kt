/*
 * contentId and rank are the only non-null fields, so URLs, title and snippet may each be missing.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

data class ContentFeedObject(
        val contentId: String,
        val imageUrl: String?,
        val animatedThumbnail: String?,
        val clickUrl: String?,
        val impressionUrl: String?,
        val siteUrl: String?,
        val title: String?,
        val snippet: String?,
        val rank: Long
)
