/*
 * Room entity for an attachment's metadata, keyed by attachment_id. It links to its email through
 * email_id, which refers to the emails table's email_id column rather than its generated id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * No onDelete is given, so Room's default NO_ACTION applies to the referenced email rows.
 */
@Entity(tableName = "email_attachments",
    foreignKeys = arrayOf(ForeignKey(entity = Email::class,
        parentColumns = arrayOf("email_id"),
        childColumns = arrayOf("email_id"))),
    indices = arrayOf(Index("email_id")))
data class EmailAttachment (
        @PrimaryKey @ColumnInfo(name = "attachment_id") val id: String,
        @ColumnInfo(name = "email_id") val emailId: String,
        @ColumnInfo(name = "filename") val filename: String,
        @ColumnInfo(name = "mimetype") val mimeType: String
) {
    companion object
}
