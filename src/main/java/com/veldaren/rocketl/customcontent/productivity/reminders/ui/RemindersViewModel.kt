/*
 * Serves the reminders screens from a single repository built on the four DAOs and a single
 * RemindersAlarmManager. Reads come back as LiveData: a paged list for each day, a one-shot value
 * for each reminder lookup or task write, and a checklist that follows taskReminderId through
 * switchMap. The screen therefore observes getReminderTasks() once and changes reminder by calling
 * getReminderTasks(id). Writes run in viewModelScope, which is cancelled when the view model is
 * cleared.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.productivity.reminders.data.database.RemindersDatabase
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import com.veldaren.rocketl.customcontent.productivity.reminders.data.repository.RemindersRepository
import com.veldaren.rocketl.customcontent.productivity.reminders.data.utils.RemindersAlarmManager
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The reminders of a day, one reminder and its checklist; adding or deleting a reminder sets or
 * cancels its alarm.
 */
class RemindersViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = RemindersDatabase.getInstance(application).let {
        RemindersRepository.getInstance(it.getRemindersDao(), it.getRecurringReminderDOWDao(),
            it.getReminderTaskDao(), it.getReminderTagDao())
    }
    private val alarmManager = RemindersAlarmManager(application)

    /**
     * Stays unset until getReminderTasks(id) is first called, so the checklist emits nothing
     * before then. Each new id drops the previous reminder's task flow and starts the new one.
     */
    private val taskReminderId = MutableLiveData<Long>()
    private val reminderTasks: LiveData<List<ReminderTask>> =
        taskReminderId.switchMap { repository.getReminderTasks(it).asLiveData() }

    /** The reminders of the day that holds the given calendar's date. */
    fun getReminders(day: Calendar): LiveData<PagedList<Reminder>> {
        // A clone leaves the caller's calendar unchanged. Zeroing the time fields gives the
        // midnight that the DAO compares with start_date and end_date. Example: 14:35 on a Tuesday
        // becomes 00:00 that Tuesday, with DAY_OF_WEEK 3.
        val midnight = (day.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Loads pages of 20. Each call builds a new LiveData with its own paging.
        return LivePagedListBuilder(
            repository.getRemindersByDate(midnight.time, midnight.get(Calendar.DAY_OF_WEEK)), 20).build()
    }

    /** Saves the reminder with the days it repeats on, then sets its alarm. */
    fun addReminder(reminder: Reminder, daysOfWeek: List<Int>) = viewModelScope.launch {
        // The weekday rows and the alarm are keyed by the reminder's id, so the id returned by the
        // insert has to be on the object before either is made.
        reminder.id = repository.insertReminder(reminder)
        repository.insertReminderDOW(reminder.id, daysOfWeek)
        alarmManager.addAlarm(reminder)
    }

    /**
     * Emits the stored reminder once; later changes to the row are not followed.
     */
    fun getReminderById(id: Long): LiveData<Reminder> = liveData { emit(repository.getReminderById(id)) }

    /** The checklist of the reminder last given to getReminderTasks(id). */
    fun getReminderTasks(): LiveData<List<ReminderTask>> = reminderTasks

    fun getReminderTasks(id: Long) {
        taskReminderId.value = id
    }

    fun deleteReminder(reminder: Reminder) = viewModelScope.launch {
        // The alarm is cancelled first, using the reminder while it still describes the alarm that
        // was set.
        alarmManager.removeAlarm(reminder)
        repository.deleteReminder(reminder)
    }

    /**
     * Emits the repository's result once, when the insert completes.
     */
    fun addReminderTask(task: ReminderTask): LiveData<Long> = liveData { emit(repository.addReminderTask(task)) }

    fun updateReminderTask(task: ReminderTask): LiveData<Int> = liveData { emit(repository.updateReminderTask(task)) }

    fun deleteReminderTask(task: ReminderTask) = viewModelScope.launch { repository.deleteReminderTask(task) }
}
