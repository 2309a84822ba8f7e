/*
 * Declares the mailbox contract: sending is a suspend call, labels and message pages come back
 * wrapped in InboxApiResult, and a single message's details come back as a plain Email.
 */
package com.veldaren.rocketl.customcontent.productivity.email.repository

import android.content.Context
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel

/**
 * The mailbox calls that InboxRepository answers from the Gmail API.
 */
interface EmailRepository {
    suspend fun sendEmail(to: Array<String?>, cc: Array<String?>?, bcc: Array<String?>?, from: String, subject: String, body: String, attachments: List<Attachment>?, requestReadReceipt: Boolean, context: Context): InboxApiResult<Any>

    fun getLabelsFromApi(): InboxApiResult<List<UserLabel>>

    fun getEmailsFromApi(cacheId: Long, labelId: String, addresses: List<String>?, maxResults: Int?, pageToken: String?): InboxApiResult<List<Email>>

    /**
     * Unlike the other calls, this one returns an Email with no InboxApiResult wrapper, so a
     * failure cannot be carried in the return value.
     */
    fun getEmailDetails(emailID: String): Email
}
