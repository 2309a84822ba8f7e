/*
 * Pairs an email with its sender; requestResponse defaults to a random Int and enabled to false.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import kotlin.random.Random

data class ResponseReminder(
        val emailId: String,
        val senderAddress: String,
        val requestResponse: Int = Random.nextInt(),
        var enabled: Boolean = false)
