package com.veldaren.rocketl.customcontent.productivity.reminders.data.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderTaskDao {
    @Insert
    suspend fun insert(task: ReminderTask): Long

    /** The number of rows changed. */
    @Update
    suspend fun update(task: ReminderTask): Int

    @Delete
    suspend fun delete(task: ReminderTask)

    /** The reminder's tasks, again after each change to the tasks. */
    @Query("SELECT * FROM reminder_task_table WHERE reminder_id = :reminderId ORDER BY id")
    fun getReminderTasks(reminderId: Long): Flow<List<ReminderTask>>
}
