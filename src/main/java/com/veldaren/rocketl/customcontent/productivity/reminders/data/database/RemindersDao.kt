package com.veldaren.rocketl.customcontent.productivity.reminders.data.database

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import java.util.Date

@Dao
interface RemindersDao {
    @Insert
    suspend fun insert(reminder: Reminder): Long

    @Update
    suspend fun update(reminder: Reminder)

    /**
     * The reminders whose days hold the given date (the day's midnight): one-off reminders, and
     * recurring ones that repeat on that day of the week (Calendar.SUNDAY to Calendar.SATURDAY).
     */
    @Query("SELECT * FROM reminders_table WHERE start_date <= :date AND end_date >= :date AND (is_recurrent = 0 OR id IN (SELECT reminder_id FROM recurring_reminders_dow_table WHERE dow = :dayOfWeek)) ORDER BY time")
    fun getRemindersByDate(date: Date, dayOfWeek: Int): DataSource.Factory<Int, Reminder>

    @Delete
    suspend fun deleteReminder(reminder: Reminder)

    @Query("SELECT * FROM reminders_table WHERE id = :reminderId")
    suspend fun getReminderById(reminderId: Long): Reminder
}
