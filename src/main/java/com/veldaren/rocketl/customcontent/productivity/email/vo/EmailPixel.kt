/*
 * Tracks one pixel's read status, with optional email id, recipient and subject.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

data class EmailPixel(
    val pixelId: String,

    val emailId: String?,

    var readStatus: Boolean,

    val to: String?,

    val subject: String?)
