/*
 * Feed item with an id (0 by default), a rank and an optional tag.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

data class ContentFeedEntity(
        val id: Long = 0,
        val rank: Long,
        val tag: String?,
        val contentType: String,
        val contentObject: ContentFeedObject
)
