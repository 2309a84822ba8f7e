/*
 * Creates and loads reminders in the default Realm and schedules an alarm for each new one through
 * TaskAlarmManager. It keeps results in mReminders before notifying the attached view. A reminder
 * belongs to a task, or stands alone when taskId is null.
 */
package com.veldaren.rocketl.customcontent.tasks

import android.content.Context

import com.veldaren.rocketl.customcontent.reminders.IReminderView
import com.veldaren.rocketl.customcontent.reminders.TaskAlarmManager
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.customcontent.tasks.model.Task

import io.realm.Realm

import java.util.Date

class ReminderPresenterImpl(private val context: Context) : ReminderPresenter {
    private val alarmManager: TaskAlarmManager = TaskAlarmManager(context)
    var view: IReminderView? = null
    /**
     * In-memory list of the reminders last loaded; new additions are placed at index 0.
     */
    val mReminders = mutableListOf<Reminder>()

    fun addReminder(text: String, date: Date, taskId: String?) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        val reminder = Reminder()
        reminder.taskId = taskId
        reminder.reminder = text
        reminder.date = date
        realm.insert(reminder)

        realm.commitTransaction()

        // The task is looked up after the commit, so the alarm receives the stored Task, or null
        // when no Task has that id.
        taskId?.let {
            val task = realm.where(Task::class.java).equalTo("id", it).findFirst()
            alarmManager.addAlarm(task, reminder)
        }
        if (taskId == null) {
            alarmManager.addAlarm(null, reminder)
        }
        realm.close()

        mReminders.add(0, reminder)

        view?.onReminderAdded(reminder)
    }

    fun fetchReminders(taskId: String?) {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Reminder::class.java)
        // A null taskId leaves the query unfiltered, so every reminder is loaded.
        taskId?.let {
            query.equalTo("taskId", it)
        }
        val results = query.findAll()
        mReminders.clear()
        mReminders.addAll(results)
        view?.onRemindersLoaded(results)
    }
}
