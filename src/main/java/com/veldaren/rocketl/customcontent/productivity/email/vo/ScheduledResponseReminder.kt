/*
 * Describes a reminder due at time, carrying the sender, subject, receiver and body that toEmail
 * copies into an Email.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import kotlin.random.Random

/**
 * Unless given, requestId is a fresh random Int, so reminders with otherwise equal fields usually
 * compare unequal.
 */
data class ScheduledResponseReminder(
        var id: Long = 0,
        val emailId: String,
        val requestId: Int = Random.nextInt(),
        val time: Long,
        val emailSender: String,
        val emailSubject: String,
        val emailReceiver: String,
        val emailBody: String) {
    /**
     * cacheId is always -1; Email fields not named here take their defaults.
     */
    fun toEmail(): Email {
        return Email(
                cacheId = -1,
                emailId = emailId,
                from = emailSender,
                to = emailReceiver,
                subject = emailSubject,
                body = emailBody)
    }
}
