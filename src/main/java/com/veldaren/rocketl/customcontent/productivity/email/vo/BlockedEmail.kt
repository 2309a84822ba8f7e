/*
 * Room entity for the blocked_emails table, holding one row per sender and keyed by the sender
 * string itself.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_emails")
data class BlockedEmail(
        @PrimaryKey @ColumnInfo(name = "email_sender") val emailSender: String) {
    companion object
}
