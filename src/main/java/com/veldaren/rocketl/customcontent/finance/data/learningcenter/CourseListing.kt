package com.veldaren.rocketl.customcontent.finance.data.learningcenter

/**
 * A course of the learning center, shown as a grid cell with its picture.
 */
data class CourseListing(
        var name: String? = null,
        var imageUrl: String? = null
)
