/*
 * Room entity for a task that belongs to one reminder. Each row has its own generated id and
 * points to its reminder through reminder_id. Deleting the reminder, or changing its id, cascades
 * to its tasks.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
        tableName = "reminder_task_table",
        foreignKeys = [(ForeignKey(
                entity = Reminder::class,
                parentColumns = ["id"],
                childColumns = ["reminder_id"],
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE
        ))],
        indices = [Index(value = ["reminder_id"])]
)
data class ReminderTask(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        var id: Long = 0,
        @ColumnInfo(name = "reminder_id")
        val reminderId: Long,
        @ColumnInfo(name = "name")
        val name: String,
        @ColumnInfo(name = "completed")
        var completed: Boolean = false
) {
    companion object
}
