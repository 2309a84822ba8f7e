/*
 * Parsed feed response holding the server status code, kept private, and the list of video and
 * article items.
 */
package com.veldaren.rocketl.customcontent.sports.data.network

import com.google.gson.annotations.SerializedName
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeed

data class ContentFeedResult(
    @SerializedName("statusCode") private val statusCode: Int,
    @SerializedName("data") val data: List<ContentFeed>
)
