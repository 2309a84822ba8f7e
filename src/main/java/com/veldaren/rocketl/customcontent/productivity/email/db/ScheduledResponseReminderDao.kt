/*
 * Stores scheduled response reminders by id. Insert replaces any row with the same key and returns
 * the row id, which InboxViewModel copies into the reminder before setting its alarm. Lookup
 * returns null, and delete does nothing, when no row has the id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder

@Dao
interface ScheduledResponseReminderDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(scheduledResponseReminder: ScheduledResponseReminder): Long

    @Query("DELETE FROM scheduled_response_reminder WHERE id = :id")
    fun deleteById(id: Long)

    @Query("SELECT * FROM scheduled_response_reminder WHERE id = :id")
    fun getReminder(id: Long): ScheduledResponseReminder?
}
