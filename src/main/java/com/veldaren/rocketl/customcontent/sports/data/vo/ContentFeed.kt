/*
 * Holds one feed item as Gson reads it: a type string under "ContentType" and its object under
 * "ContentObj".
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ContentFeed(
        @SerializedName("ContentType") val contentType: String,
        @SerializedName("ContentObj") val contentObject: ContentFeedObject) : Serializable
