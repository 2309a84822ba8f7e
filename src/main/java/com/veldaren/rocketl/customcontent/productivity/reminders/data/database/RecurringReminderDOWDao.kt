/*
 * Declares suspend Room access to recurring_reminders_dow_table: rows are added one at a time and
 * read back by reminder id.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.RecurringReminderDOW

@Dao
interface RecurringReminderDOWDao {
    @Insert
    suspend fun insert(dow: RecurringReminderDOW)

    @Query("SELECT * FROM recurring_reminders_dow_table WHERE reminder_id = :reminderId")
    suspend fun getDOWForReminder(reminderId: Long): List<RecurringReminderDOW>
}
