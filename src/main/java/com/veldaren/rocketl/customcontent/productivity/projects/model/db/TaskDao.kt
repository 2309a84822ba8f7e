/*
 * Declares Room access to task_table. Tasks are listed as a stream by the name of their project,
 * inserted with the new row id returned, and deleted by primary key.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task
import io.reactivex.Flowable

@Dao
interface TaskDao {
    /** The project's tasks, again after each change to the tasks. */
    @Query("SELECT * FROM task_table WHERE project = :project")
    fun getAllTasksForProject(project: String): Flowable<List<Task>>

    @Insert
    fun insert(task: Task): Long

    @Delete
    fun delete(task: Task)
}
