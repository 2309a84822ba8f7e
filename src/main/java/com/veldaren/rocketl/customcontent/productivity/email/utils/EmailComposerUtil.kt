/*
 * Builds MIME email messages with JavaMail and wraps them for the Gmail API. createEmail and
 * createEmailWithAttachment each create a message on the default session, set the sender, add
 * recipients through addRecipients and set the subject. The first adds an HTML body. The second
 * adds a multipart with a plain-text body followed by one part per attachment file.
 * createMessageWithEmail then serializes either result into the base64url raw form that a Gmail
 * message carries, and getMimeType supplies attachment content types from a Uri.
 */
package com.veldaren.rocketl.customcontent.productivity.email.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import com.google.api.client.util.Base64
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment

import java.io.ByteArrayOutputStream

import java.util.Locale
import java.util.Properties

import javax.mail.Message
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart

object EmailComposerUtil {
    fun createEmail(
        to: Array<String?>,
        cc: Array<String?>?,
        bcc: Array<String?>?,
        from: String?,
        subject: String?,
        body: String?
    ): MimeMessage {
        val properties = Properties()
        // Empty properties are enough because the messages here are only built and serialized, so
        // no transport settings are read.
        val session = Session.getDefaultInstance(properties, null)
        val email = MimeMessage(session)
        // A null sender, subject or body is left unset, while recipients always go through
        // addRecipients.
        if (from != null) email.setFrom(InternetAddress(from))

        addRecipients(email, to, cc, bcc)

        if (subject != null) email.subject = subject

        if (body != null) {
            // The body becomes text/html with a UTF-8 charset, so callers must pass HTML rather
            // than plain text.
            email.setText(body, "utf-8", "html")
        }

        return email
    }

    private fun addRecipients(
        email: MimeMessage,
        to: Array<String?>,
        cc: Array<String?>?,
        bcc: Array<String?>?
    ) {
        // Null entries are skipped in every list, and a null cc or bcc array adds nothing. A
        // malformed address makes InternetAddress throw AddressException, which leaves the message
        // partly filled.
        for (recipient in to) {
            if (recipient != null) email.addRecipient(
                Message.RecipientType.TO,
                InternetAddress(recipient)
            )
        }

        if (cc != null) for (recipient in cc) {
            if (recipient != null) email.addRecipient(
                Message.RecipientType.CC,
                InternetAddress(recipient)
            )
        }

        if (bcc != null) for (recipient in bcc) {
            if (recipient != null) {
                email.addRecipient(
                    Message.RecipientType.BCC,
                    InternetAddress(recipient)
                )
            }
        }
    }

    fun createMessageWithEmail(emailContent: MimeMessage): com.google.api.services.gmail.model.Message {
        val out = ByteArrayOutputStream()
        emailContent.writeTo(out)
        val bytes = out.toByteArray()
        // Gmail's raw field takes URL-safe Base64, so characters such as plus and slash are
        // replaced rather than sent as in plain Base64.
        val encodedEmail = Base64.encodeBase64URLSafeString(bytes)
        val message = com.google.api.services.gmail.model.Message()
        message.raw = encodedEmail
        return message
    }

    fun createEmailWithAttachment(
        to: Array<String?>, cc: Array<String?>?,
        bcc: Array<String?>?, from: String, subject: String,
        bodyText: String, attachments: List<Attachment?>?,
        context: Context
    ): MimeMessage {
        val props = Properties()
        val session = Session.getDefaultInstance(props, null)

        val email = MimeMessage(session)

        email.setFrom(InternetAddress(from))
        addRecipients(email, to, cc, bcc)
        email.subject = subject

        // Create a multipart message
        val multipart = MimeMultipart()

        // Create the message body part
        val messageBodyPart = MimeBodyPart()

        // Now set the actual message
        messageBodyPart.setContent(bodyText, "text/plain")

        // Set text message part
        multipart.addBodyPart(messageBodyPart)

        // Attachments follow as further parts
        if (attachments != null) {
            // Null entries and entries without a file are skipped, so the message can end up
            // holding only the body part.
            for (i in 0 until attachments.size) {
                val file = attachments[i]?.file
                var extension = ""

                if (file != null) {
                    val attachmentBodyPart = MimeBodyPart()
                    // The content type is looked up from the attachment's Uri, while the bytes are
                    // read from its file.
                    val contentType = getMimeType(attachments[i]!!.uri, context)
                    attachmentBodyPart.attachFile(file)
                    val type = contentType?.split("/")
                    // The subtype becomes the file extension: image/png turns photo into
                    // photo.png, and video/x-matroska gives mkv. A null type, or one without a
                    // slash, keeps the bare file name.
                    if (type != null && type.size > 1) {
                        if (type[0] == "video" && type[1] == "x-matroska") {
                            extension = "mkv"
                        } else {
                            extension = type[1]
                        }
                        attachmentBodyPart.fileName = file.name + "." + extension
                    } else {
                        attachmentBodyPart.fileName = file.name
                    }

                    // Add the attachment part
                    multipart.addBodyPart(attachmentBodyPart)
                }
            }
        }

        // Set the complete message parts
        email.setContent(multipart)

        return email
    }

    fun getMimeType(uri: Uri, context: Context): String? {
        // Content Uris ask the ContentResolver for the provider's type. Any other Uri is looked up
        // by its lowercased file extension, so clip.MP4 becomes mp4 and maps to video/mp4. Either
        // path can yield null.
        val mimeType: String? = if (uri.scheme != null && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr: ContentResolver = context.contentResolver
            cr.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
        return mimeType
    }

}
