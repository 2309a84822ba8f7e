package com.veldaren.rocketl.customcontent.tasks

import com.veldaren.rocketl.customcontent.tasks.model.Task

/**
 * What the task presenter tells its view after each change to its task list.
 */
interface ITaskView {
    fun onTasksLoaded(tasks: List<Task>)

    fun onTasksUpdated(position: Int)

    fun onTaskArchived(position: Int)

    fun onTaskAdded()
}
