/*
 * Room entity for one stored email. Each row belongs to a row in email_caches through cache_id,
 * and deleting that cache row deletes its emails by cascade. email_id holds the message identifier
 * as a string, separate from the generated row key.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(tableName = "emails",
    foreignKeys = arrayOf(ForeignKey(entity = EmailCache::class,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("cache_id"),
        onDelete = ForeignKey.CASCADE)))
/**
 * An id of 0 tells Room to generate a new key on insert.
 */
data class Email (
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        @ColumnInfo(name = "cache_id", index = true) val cacheId: Long,
        @ColumnInfo(name = "email_id") val emailId: String,
        @ColumnInfo var from: String? = null,
        @ColumnInfo var to: String? = null,
        @ColumnInfo var subject: String? = null,
        @ColumnInfo var snippet: String? = null,
        @ColumnInfo var body: String? = null,
        @ColumnInfo var timestamp: Long? = null,
        @ColumnInfo var account: String? = null,
        @ColumnInfo(name = "history_id") val historyId: Long? = null,
        @ColumnInfo(name = "thread_id") val threadId: String? = null,
        @ColumnInfo(name = "header_message_id") val headerMessageId: String? = null,
        @ColumnInfo(name = "header_reply_to") val headerReplyTo: String? = null,
        @ColumnInfo(name = "header_in_reply_to") val headerInReplyTo: String? = null
) {
    // Room ignores this field, so attachments are neither saved nor loaded with the email and stay
    // null until code sets them.
    @androidx.room.Ignore
    var attachments: List<EmailAttachment>? = null
}
