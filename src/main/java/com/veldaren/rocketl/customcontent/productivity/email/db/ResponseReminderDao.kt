/*
 * Room access to response reminders keyed by email id, with suspend methods for coroutine callers.
 * insertOrIgnore builds an insert-if-absent on top of the list query and the replacing insert.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder

@Dao
interface ResponseReminderDao {

    /**
     * If several rows share the email id, Room returns the first one; it returns null when none
     * match.
     */
    @Query("SELECT * from response_reminders WHERE emailId = :emailId")
    suspend fun getResponseReminderById(emailId: String): ResponseReminder?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(responseReminder: ResponseReminder)

    @Query("SELECT * from response_reminders WHERE emailId = :emailId")
    suspend fun getAllResponseRemindersById(emailId: String): List<ResponseReminder>

    //Insert only if no response reminder exists for the email
    suspend fun insertOrIgnore(responseReminder: ResponseReminder): Boolean {
        // The full list is checked, so any existing reminder for the email blocks the insert. The
        // method returns true only when a row was written.
        val response = this.getAllResponseRemindersById(responseReminder.emailId)
        return if(response.isEmpty()) {
            this.insert(responseReminder)
            true
        } else {
            false
        }
    }

    @Update
    suspend fun update(responseReminder: ResponseReminder)

}
