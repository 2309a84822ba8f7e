/*
 * Room entity that attaches a tag string to a reminder. The pair (reminder_id, tag) is the key, so
 * a reminder cannot hold the same tag twice, and deleting or changing the reminder's id cascades
 * to its tags.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "reminder_tag_table",
    primaryKeys = ["reminder_id", "tag"],
    foreignKeys = [(ForeignKey(
        entity = Reminder::class,
        parentColumns = ["id"],
        childColumns = ["reminder_id"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    ))],
    indices = [Index(value = ["reminder_id"])]
)
data class ReminderTag(
    @ColumnInfo(name = "reminder_id") val reminderId: Long,
    @ColumnInfo(name = "tag") val tag: String
) {
    companion object
}
