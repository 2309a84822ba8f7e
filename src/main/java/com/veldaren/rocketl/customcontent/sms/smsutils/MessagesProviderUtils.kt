/*
 * Turns rows from the Android SMS and MMS content providers into SmsMessage and MmsMessage
 * objects. parseSmsMessage reads every field from the row it is given. parseMmsMessage reads its
 * row, then runs further queries through the context's content resolver: one on the part table for
 * the message body and media, and one on the message's addr table for its address. Text parts are
 * read from their streams, while image and video parts become content URIs that point at the part.
 * The parse methods read the row at the cursor's current position and never move or close that
 * cursor, but each helper closes the cursor it opens.
 */
package com.veldaren.rocketl.customcontent.sms.smsutils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony.Mms
import android.provider.Telephony.Mms.Addr
import android.provider.Telephony.Sms
import com.google.android.mms.pdu_alt.PduHeaders
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.text.MessageFormat
import timber.log.Timber

class MessagesProviderUtils(private val context: Context) {
    fun parseSmsMessage(cursor: Cursor): SmsMessage {
        // Sms ID
        val idIndex = cursor.getColumnIndexOrThrow(Sms._ID)
        // Sms Message Address
        val addrIndex = cursor.getColumnIndexOrThrow(Sms.ADDRESS)
        // Sms message Body
        val msgIndex = cursor.getColumnIndexOrThrow(Sms.BODY)
        // Sms Message Read State
        val readStateIndex = cursor.getColumnIndexOrThrow(Sms.READ)
        // Msg DateTime
        val timeIndex = cursor.getColumnIndexOrThrow(Sms.DATE)
        // Msg Folder Type
        val typeIndex = cursor.getColumnIndexOrThrow(Sms.TYPE)
        // Thread ID
        val threadIdIndex = cursor.getColumnIndexOrThrow(Sms.THREAD_ID)
        val id = cursor.getString(idIndex)
        val address = cursor.getString(addrIndex)
        val body = cursor.getString(msgIndex)
        val readState = cursor.getString(readStateIndex)
        // SMS dates are already in milliseconds, so the value is stored unchanged. A null or
        // non-numeric column makes toLong() throw.
        val time = cursor.getString(timeIndex).toLong()
        val folderName = cursor.getString(typeIndex)
        val threadId = cursor.getString(threadIdIndex)
        val message = SmsMessage()
        message.id = id
        message.address = address
        message.threadId = threadId
        message.body = body
        message.readState = readState
        message.time = time
        // Every type other than inbox is labelled "sent", including outbox, draft and failed rows.
        if (folderName.toInt() == Sms.MESSAGE_TYPE_INBOX) {
            message.folderName = "inbox"
        } else {
            message.folderName = "sent"
        }
        // Only outbox rows get false. For example, an outbox row ends up with folderName "sent"
        // and isSentState false.
        message.isSentState = (folderName.toInt() != Sms.MESSAGE_TYPE_OUTBOX.toInt())
        return message
    }

    fun parseMmsMessage(cursor: Cursor): MmsMessage {
        // MMS ID
        val idIndex = cursor.getColumnIndexOrThrow(Mms._ID)
        // MMS Date
        val timeIndex = cursor.getColumnIndex(Mms.DATE)
        // Folder
        val folderIndex = cursor.getColumnIndexOrThrow(Mms.MESSAGE_BOX)
        // Thread ID
        val threadIdIndex = cursor.getColumnIndexOrThrow(Mms.THREAD_ID)
        // MMS Read State
        val readStateIndex = cursor.getColumnIndexOrThrow(Mms.READ_STATUS)
        val id = cursor.getString(idIndex)
        val time = cursor.getString(timeIndex)
        val folderName = cursor.getString(folderIndex)
        val threadId = cursor.getString(threadIdIndex)
        val readState = cursor.getString(readStateIndex)
        val message = MmsMessage()
        message.id = id
        message.threadId = threadId
        // Parse TEXT, vCard and IMAGE/VIDEO parts
        message.content.addAll(getMmsContentParts(id))
        // MMS dates are stored in seconds, while SMS dates are in milliseconds, so this brings
        // both to the same unit. For example, 5 becomes 5000.
        val realTime = time.toLong() * 1000L
        message.time = realTime
        // A received message takes its FROM address, which is the sender. Every other box takes a
        // TO address, which is a recipient.
        message.address = getMmsAddr(id, if (folderName.toInt() == Mms.MESSAGE_BOX_INBOX) PduHeaders.FROM else PduHeaders.TO)
        message.readState = readState
        if (folderName.toInt() == Mms.MESSAGE_BOX_INBOX) {
            message.folderName = "inbox"
        } else {
            message.folderName = "sent"
        }
        // As with SMS, only the outbox box counts as not yet sent.
        message.isSentState = (folderName.toInt() != Mms.MESSAGE_BOX_OUTBOX)
        return message
    }

    /**
     * Returns the address from the first addr row of the given type (the sender of a received
     * message, the first recipient of a sent one), or "" when the query gives no cursor or no rows.
     */
    private fun getMmsAddr(id: String, type: Int): String {
        var retAddr = ""
        val selection = Addr.MSG_ID + "=" + id + " AND " + Addr.TYPE + " = ?"

        val uriStr = MessageFormat.format("content://mms/{0}/addr", id)
        val uriAddress = Uri.parse(uriStr)
        val cAddr = context.contentResolver.query(uriAddress, null,
                selection, arrayOf(type.toString()), null)
        if (cAddr != null) {
            val onMove = if (cAddr.moveToFirst()) cAddr else null

            retAddr = onMove?.getString(onMove.getColumnIndex(Addr.ADDRESS)).orEmpty()
        }
        // The cursor is closed whether or not a row was found.
        cAddr?.close()
        return retAddr
    }

    /**
     * Reads every part row whose mid equals the message id, in provider order, and maps each row's
     * content type to a Part. The match is an exact, case-sensitive string comparison, so any type
     * not listed, such as a SMIL layout part, adds nothing.
     */
    private fun getMmsContentParts(id: String): MutableList<MmsMessage.Part> {
        var part: MmsMessage.Part?
        val parts = mutableListOf<MmsMessage.Part>()
        var data: String?
        val selection = "mid=$id"
        val uri = Uri.parse("content://mms/part")
        val cursor = context.contentResolver.query(uri, null,
                selection, null, null)
        if (cursor != null) {
            val cols = cursor.columnCount
            if (cursor.moveToFirst()) {
                do {
                    // The part is reset on every row, so the previous row's part can never be
                    // added a second time.
                    part = null
                    val partId = cursor.getString(cursor.getColumnIndex(Mms.Part._ID))
                    val type = cursor.getString(cursor.getColumnIndex(Mms.Part.CONTENT_TYPE))
                    val ff = cursor.getString(cursor.getColumnIndexOrThrow(Mms.Part.NAME))
                    val cid = cursor.getString(cursor.getColumnIndexOrThrow(Mms.Part.CONTENT_ID))
                    Timber.d("MMS part type: $type")
                    when (type) {
                        "text/plain" -> {
                            // If the row has no part id, data stays null and no text part is added
                            // for that row.
                            data = if (partId != null) getMmsText(partId) else null

                            if (data != null) {
                                // Fall back to the inline text column when the part stream is empty
                                if (data.isEmpty())
                                    data = cursor.getString(cursor.getColumnIndexOrThrow(Mms.Part.TEXT))

                                part = MmsMessage.Part(data, MmsMessage.Part.Type.TEXT)
                            }

                            Timber.d("Body: $data")
                        }
                        "image/jpeg", "image/bmp", "image/gif", "image/jpg", "image/png", "image/*" -> {
                            val imageUri = getMmsImage(partId)
                            // Because && binds tighter than ||, any image that has a name is kept.
                            // An unnamed image is kept only when it has a content id without
                            // "<smil>". For example, name null and cid "<smil>" means the image is
                            // skipped.
                            if (ff != null || cid != null && !cid.contains("<smil>"))
                                part = MmsMessage.Part(imageUri, MmsMessage.Part.Type.IMAGE)
                        }
                        "text/x-vCard" -> part = MmsMessage.Part("vCard", MmsMessage.Part.Type.TEXT)
                        "video/3gpp", "video/*", "video/mp4" -> {
                            // Videos, like images, are not opened here; only a URI to the part is
                            // stored.
                            val videoUri = getMmsVideo(partId)
                            part = MmsMessage.Part(videoUri, MmsMessage.Part.Type.VIDEO)
                        }
                        else -> {
                            part = null
                        }
                    }
                    if (part != null) parts.add(part!!)
                } while (cursor.moveToNext())
            }
        }
        // This closes the part cursor once all rows have been read.
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return parts
    }

    // Get Text
    private fun getMmsText(id: String): String {
        // Lines are joined with "\n" separators, so "a\nb" stays "a\nb". Read errors are only
        // printed and the text read so far is returned. An empty result makes the caller fall back
        // to the TEXT column.
        val partURI = Uri.parse("content://mms/part/" + id)
        var isr: InputStream? = null
        val sb = StringBuilder()
        try {
            isr = context.contentResolver.openInputStream(partURI)
            if (isr != null) {
                val isReader = InputStreamReader(isr, "UTF-8")
                val reader = BufferedReader(isReader)
                var temp: String? = reader.readLine()
                while (temp != null) {
                    sb.append(temp)
                    temp = reader.readLine()
                    // A newline is added only when another line follows, so the result has no
                    // trailing newline. Because readLine also ends lines at "\r\n" or "\r",
                    // "a\r\nb" becomes "a\nb".
                    if (temp != null) sb.append('\n')
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing the underlying stream is enough; the reader and buffered reader only wrap
            // it.
            isr?.close()
        }
        return sb.toString()
    }

    /**
     * No query is made here; the URI is built straight from the part id, in the same way for
     * images and videos.
     */
    private fun getMmsVideo(id: String): Uri {
        val partURI = Uri.parse("content://mms/part/" + id)
        return partURI
    }

    private fun getMmsImage(id: String): Uri {
        val partURI = Uri.parse("content://mms/part/" + id)
        return partURI
    }
}
