/*
 * Gson adapter that turns the feed response into a ContentFeedResult: it reads statusCode, then
 * walks the data array and, by each entry's ContentType, builds a ContentFeed that wraps a
 * ContentFeedObject for a video or an article and carries the entry's Rank. Entries of any other
 * type are dropped without error. A missing or wrongly typed field in a handled entry makes the
 * whole parse throw, because every accessor is called without a null check. The service registers
 * this adapter only when it is created with the deserializer flag.
 */
package com.veldaren.rocketl.customcontent.sports.data.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeed
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedObject

import java.lang.reflect.Type

class ContentFeedDeserializer : JsonDeserializer<ContentFeedResult> {
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): ContentFeedResult {
        val dataFeed = ArrayList<ContentFeed>()

        val jsonObject = json.asJsonObject
        val statusCode = jsonObject.get("statusCode").asInt

        val data = jsonObject.get("data").asJsonArray
        data.forEach {
            val contentFeedData = it.asJsonObject
            // Matched case-sensitively against "video" and "article" below, so a value such as
            // "Video" falls through the when and that entry is skipped.
            val contentFeedType = contentFeedData.get("ContentType").asString
            val contentFeedObj = contentFeedData.get("ContentObj").asJsonObject
            // Rank is stored on each object, but dataFeed keeps the response order whatever the
            // ranks are.
            val contentFeedRank = contentFeedData.get("Rank").asLong
            val contentFeed: ContentFeed
            var contentFeedObject: ContentFeedObject
            when (contentFeedType) {
                "video" -> {
                    val videoThumbnails =
                        contentFeedObj.get("SystemThumbnails").asJsonArray
                    var videoAnimatedThumbnails: String? = null

                    // Only an array value is read; a JSON null or a string here leaves
                    // animatedThumbnail null, while an absent key throws.
                    if (contentFeedObj.get("AnimatedThumbnails").isJsonArray) {
                        val animatedArray =
                            contentFeedObj.get("AnimatedThumbnails").asJsonArray
                        if (animatedArray != null) {
                            // The last animated thumbnail pointing to a GIF wins
                            for (animated in animatedArray) {
                                val videoAnimatedThumbnailsTemp =
                                    animated.asJsonObject.get("url").asString
                                // Substring test, so ".gif" anywhere in the url counts; for
                                // example, urls a.gif, b.mp4 and c.gif yield c.gif, and with no
                                // match the value stays null.
                                if (videoAnimatedThumbnailsTemp.contains(".gif")) {
                                    videoAnimatedThumbnails = videoAnimatedThumbnailsTemp
                                }
                            }
                        }
                    }

                    val id = contentFeedObj.get("Id").asString

                    // Only the first system thumbnail becomes the image, and an empty array throws
                    // here.
                    val imageUrl = videoThumbnails[0].asJsonObject.get("url").asString
                    val clickUrl = contentFeedObj.get("ClickUrl").asString
                    val impressionUrl = contentFeedObj.get("ImpressionUrl").asString
                    val title = contentFeedObj.get("Title").asString
                    val description = contentFeedObj.get("Description").asString

                    contentFeedObject = ContentFeedObject(
                        contentId = id,
                        imageUrl = imageUrl,
                        animatedThumbnail = videoAnimatedThumbnails,
                        clickUrl = clickUrl,
                        impressionUrl = impressionUrl,
                        siteUrl = null,
                        title = title,
                        snippet = description,
                        rank = contentFeedRank
                    )

                    contentFeed = ContentFeed(contentType = "video", contentObject = contentFeedObject)
                    dataFeed.add(contentFeed)
                }
                "article" -> {
                    val id = contentFeedObj.get("ArticleId").asString
                    val imageUrl = contentFeedObj.get("ImageUrl").asString
                    val clickUrl = contentFeedObj.get("ClickUrl").asString
                    val impressionUrl = contentFeedObj.get("ImpressionUrl").asString
                    // DisplayUrl becomes siteUrl, which videos leave null; articles, in turn,
                    // never get an animated thumbnail.
                    val sourceUrl = contentFeedObj.get("DisplayUrl").asString
                    val title = contentFeedObj.get("Title").asString
                    val description = contentFeedObj.get("Description").asString

                    contentFeedObject = ContentFeedObject(
                        contentId = id,
                        imageUrl = imageUrl,
                        animatedThumbnail = null,
                        clickUrl = clickUrl,
                        impressionUrl = impressionUrl,
                        siteUrl = sourceUrl,
                        title = title,
                        snippet = description,
                        rank = contentFeedRank
                    )

                    contentFeed = ContentFeed(contentType = "article", contentObject = contentFeedObject)

                    dataFeed.add(contentFeed)
                }
            }
        }

        // statusCode is passed through as parsed, and nothing here checks it for success.
        return ContentFeedResult(statusCode, dataFeed)
    }

    companion object
}
