/*
 * Gives the reminders feature one shared access point to four DAOs, covering reminders, their
 * recurring days of week and their tasks. Most methods pass straight through to one DAO and return
 * its result, so return values and null handling come from the DAOs. Callers get the single
 * instance through getInstance. The only work added on top is splitting a day-of-week list into
 * one row per day, and running deletion on the IO dispatcher after tracking an event.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.data.repository

import androidx.paging.DataSource
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.RecurringReminderDOWDao
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.ReminderTagDao
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.ReminderTaskDao
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.RemindersDao
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.RecurringReminderDOW
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import com.veldaren.rocketl.util.Utils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class RemindersRepository private constructor(
    private val remindersDao: RemindersDao,
    private val recurringReminderDOWDao: RecurringReminderDOWDao,
    private val reminderTaskDao: ReminderTaskDao,
    private val reminderTagDao: ReminderTagDao
)  {

    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it on the unlocked fast path.
         */
        @Volatile private var instance: RemindersRepository? = null

        fun getInstance(
            remindersDao: RemindersDao, recurringReminderDOWDao: RecurringReminderDOWDao,
            reminderTaskDao: ReminderTaskDao,
            reminderTagDao: ReminderTagDao
        ) =
            instance ?: synchronized(this) {
                // The second null check under the lock means two threads racing past the first
                // check still build only one repository; once it is set, later calls return it and
                // ignore the DAOs they pass.
                instance ?: RemindersRepository(
                    remindersDao,
                    recurringReminderDOWDao,
                    reminderTaskDao,
                    reminderTagDao
                ).also { instance = it }
            }
    }

    suspend fun insertReminder(reminder: Reminder): Long {
        return remindersDao.insert(reminder)
    }

    suspend fun addReminderTask(reminderTask: ReminderTask):Long {
        return reminderTaskDao.insert(reminderTask)
    }

    suspend fun updateReminderTask(reminderTask: ReminderTask): Int {
        return reminderTaskDao.update(reminderTask)
    }
    suspend fun deleteReminderTask(task: ReminderTask) {
       return reminderTaskDao.delete(task)
    }

    fun getReminderTasks(id: Long): Flow<List<ReminderTask>> = reminderTaskDao.getReminderTasks(id)

    suspend fun updateReminder(reminder: Reminder) {
        remindersDao.update(reminder)
    }

    /**
     * Inserts one RecurringReminderDOW per list entry, one insert call at a time. For example,
     * reminderId 7 with [1, 3] inserts (7, 1) and then (7, 3), and an empty list inserts nothing.
     */
    suspend fun insertReminderDOW(reminderId: Long, dows: List<Int>) {
        dows.forEach {
            val recurringReminderDOW = RecurringReminderDOW(reminderId, it)
            recurringReminderDOWDao.insert(recurringReminderDOW)
        }
    }

    fun getRemindersByDate(date: Date, reminderId: Int): DataSource.Factory<Int, Reminder> {
        return remindersDao.getRemindersByDate(date, reminderId)
    }

    suspend fun deleteReminder(reminder: Reminder) {
        // Both steps run on the IO dispatcher, and the event is tracked before the delete is
        // issued.
        withContext(Dispatchers.IO) {
            Utils.trackEvent("reminder_deleted")
            remindersDao.deleteReminder(reminder)
        }
    }

    suspend fun getDOWForReminder(reminderId: Long): List<RecurringReminderDOW> {
        return recurringReminderDOWDao.getDOWForReminder(reminderId)
    }

    suspend fun getReminderById(reminderId: Long): Reminder {
        return remindersDao.getReminderById(reminderId)
    }

}
