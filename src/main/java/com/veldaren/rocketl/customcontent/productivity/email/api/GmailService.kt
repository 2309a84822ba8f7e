/*
 * Builds Gmail API clients and the shared account credential, and pulls a message's body text and
 * attachment records out of its MIME parts. getGmailCredentials creates the credential once and
 * caches it. getGmailService wraps a credential in a client aimed at ROOT_URL, so ROOT_URL must be
 * set before the client is built.
 */
package com.veldaren.rocketl.customcontent.productivity.email.api

import android.preference.PreferenceManager
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.GmailScopes
import com.google.api.services.gmail.model.MessagePart
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import org.apache.commons.net.util.Base64

object GmailService {

    /**
     * Scopes the credential requests: labels, read-only mail and compose.
     */
    private val SCOPES = arrayOf(GmailScopes.GMAIL_LABELS, GmailScopes.GMAIL_READONLY,
            GmailScopes.GMAIL_COMPOSE)

    fun getGmailService(credentials: GoogleAccountCredential) : Gmail{
        val transport = AndroidHttp.newCompatibleTransport()
        val jsonFactory = JacksonFactory.getDefaultInstance()
        return Gmail.Builder(transport, jsonFactory, credentials)
                .setApplicationName("My Email Home")
                .setRootUrl(ROOT_URL)
                .build()
    }

    /**
     * Fills email.body and returns the attachments. Each part with inline data overwrites the
     * body, so the last such part wins; a null parts list gives an empty list.
     */
    fun getMessageBody(email : Email, parts : MutableList<MessagePart>?) : MutableList<EmailAttachment>{
        val emailAttachments = mutableListOf<EmailAttachment>()
        parts?.forEachIndexed { index, part ->
            if (index == 0) {
                part?.body?.data?.let { email.body = String(base64UrlDecode(it)) }
                // When the first part has at least two children, the second child's data replaces
                // the body taken so far.
                val multiPart = part?.parts
                if (multiPart?.size ?: 0 > 1) {
                    val nestedPart = multiPart?.get(1)
                    nestedPart?.body?.data?.let { email.body = String(base64UrlDecode(it)) }
                }
            } else {
                part?.body?.data?.let { email.body = String(base64UrlDecode(it)) }
                // Only named parts become attachments, keyed by their attachment id and this
                // email's id.
                if (!part?.filename.isNullOrEmpty()) {
                    part?.body?.let {
                        emailAttachments.add(EmailAttachment(it.attachmentId,email.emailId,
                                part.filename,part.mimeType))
                    }
                }
            }
        }
        return emailAttachments
    }

    fun base64UrlDecode(input: String): ByteArray {
        // The true flag selects the URL-safe alphabet, which Gmail's part data uses.
        val decoder = Base64(true)
        return decoder.decode(input)
    }

    @JvmStatic
    fun getGmailCredentials(): GoogleAccountCredential {
        var gmailCredentials = gmailCredentials

        // The first call creates the credential, with retries backed off exponentially.
        if (gmailCredentials == null) {
            gmailCredentials = GoogleAccountCredential.usingOAuth2(
                    LauncherApp.application,
                    listOf(*SCOPES)
            ).setBackOff(ExponentialBackOff()) as GoogleAccountCredential
        }

        // Restores the account saved under accountName in the default preferences; if none is
        // saved, the name stays null.
        if(gmailCredentials.selectedAccountName == null) {
            gmailCredentials.setSelectedAccountName(PreferenceManager.getDefaultSharedPreferences(LauncherApp.application)
                    .getString("accountName", null))
        }

        GmailService.gmailCredentials = gmailCredentials

        return gmailCredentials
    }

    private var gmailCredentials: GoogleAccountCredential? = null

    /** The Gmail API's address: a setting, so that a local server can stand in for it. */
    @JvmStatic
    var ROOT_URL: String = Gmail.DEFAULT_ROOT_URL
}
