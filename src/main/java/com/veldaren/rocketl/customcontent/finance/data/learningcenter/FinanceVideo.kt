/*
 * Holds an immutable video id together with an integer endTime.
 */
package com.veldaren.rocketl.customcontent.finance.data.learningcenter

data class FinanceVideo(
        val videoId: String,
        val endTime: Int
)
