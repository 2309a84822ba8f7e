package com.veldaren.rocketl.customcontent.finance.data.learningcenter

/**
 * One entry of a course: a "Video" (played from its YouTube id) or an article.
 */
data class ContentListing(
        var type: String? = null,
        var youtubeId: String? = null,
        var title: String? = null,
        var description: String? = null
)
