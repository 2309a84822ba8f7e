/*
 * Keeps the unarchived tasks of the default Realm in mTasks, ordered by their position field. It
 * writes edits back to Realm and tells the attached ITaskView what changed. The edit methods index
 * into mTasks by list position, so fetchTasks must run first and the list must match the view's
 * order. Archiving, moving and adding rewrite the tasks' position fields so that the stored order
 * follows the list.
 */
package com.veldaren.rocketl.customcontent.tasks

import android.content.Context

import com.veldaren.rocketl.customcontent.reminders.TaskAlarmManager
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.customcontent.tasks.model.Task

import io.realm.Realm
import io.realm.Sort

import java.util.Collections
import java.util.Date

import timber.log.Timber

class TaskPresenterImpl(private val context: Context) : TaskPresenter {
    val mTasks = mutableListOf<Task>()
    val alarmManager = TaskAlarmManager(context)
    var view: ITaskView? = null

    fun fetchTasks() {
        val realm = Realm.getDefaultInstance()
        val query = realm.where(Task::class.java)
        query.equalTo("archived", false)
        // Sorting by position ascending makes the list index match the stored order. toMutableList
        // gives mTasks its own list rather than the live results.
        val results = query.findAll().sort("position", Sort.ASCENDING)
        val resultsCopy = results.toMutableList()
        mTasks.clear()
        mTasks.addAll(resultsCopy)
        view?.onTasksLoaded(mTasks)
    }

    fun changeComplete(composed: Boolean, position: Int) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()
        val task = mTasks[position]
        // A completion date is stamped when a task is marked complete and cleared to null when it
        // is unmarked.
        task.completed = if (composed) Date() else null
        task.isCompleted = composed
        realm.insertOrUpdate(task)
        realm.commitTransaction()
        view?.onTasksUpdated(position)
        realm.close()
    }

    fun changeTitle(title: String, position: Int) {
        // Negative positions are ignored, leaving the title unchanged.
        if (position >= 0) {
            val realm = Realm.getDefaultInstance()
            realm.beginTransaction()
            val task = mTasks[position]
            task.title = title
            realm.insertOrUpdate(task)
            realm.commitTransaction()
            realm.close()
        }
    }

    fun archiveTask(position: Int) {
        val realm = Realm.getDefaultInstance()

        realm.executeTransaction {
            // The task is matched by id. Its reminders have their alarms removed and are deleted
            // before it is saved as archived.
            val tasks = it.where(Task::class.java).equalTo("id", mTasks[position].id).findAll()
            tasks.forEach {
                it.archived = true
                realm.where(Reminder::class.java).equalTo("taskId", it.id).findAll().forEach { reminder ->
                    alarmManager.removeAlarm(it, reminder)
                    reminder.deleteFromRealm()
                }
                realm.insertOrUpdate(it)
            }

            mTasks.removeAt(position)

            // Only tasks after the removed one shift, so each is renumbered to its new index. For
            // example, removing index 1 of four tasks turns the old indexes 2 and 3 into positions
            // 1 and 2.
            for (index in position until mTasks.size) {
                val task = mTasks[index]
                task.position = index
                realm.insertOrUpdate(task)
            }
        }

        realm.close()

        view?.onTaskArchived(position)
    }

    fun changePosition(fromPosition: Int, toPosition: Int) {
        Timber.d("Moved position $fromPosition to $toPosition")
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // Adjacent swaps carry the item one step at a time. Moving 0 to 2 swaps (0,1) then
            // (1,2), so the two tasks it passed move up one place.
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mTasks, i, i + 1)
                }
            } else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mTasks, i, i - 1)
                }
            }

            // Every task is renumbered, so each stored position equals its new list index.
            for (index in 0..mTasks.size - 1) {
                val task = mTasks[index]
                task.position = index
                it.insertOrUpdate(task)
            }
        }
        realm.close()
    }

    fun addTask(title: String) {
        val realm = Realm.getDefaultInstance()
        realm.beginTransaction()

        val task = Task()
        task.title = title
        task.created = Date()
        // A new task goes to the top, matching its insertion at index 0 of mTasks.
        task.position = 0
        realm.insert(task)

        // update old list positions
        mTasks.add(0, task)
        for (index in 1..mTasks.size - 1) {
            val t = mTasks[index]
            t.position = index + 1
        }

        realm.commitTransaction()
        view?.onTaskAdded()
        realm.close()
    }
}
