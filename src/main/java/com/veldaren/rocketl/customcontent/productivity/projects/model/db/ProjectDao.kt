/*
 * Declares the Room queries on project_table, where a project is looked up by its name. Insert
 * returns the new row id, one read blocks and the other is a stream, and the two updates rewrite
 * the task counts.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project
import io.reactivex.Flowable

@Dao
interface ProjectDao {
    @Insert
    fun insert(project: Project): Long

    /** The project of that name, again after each change to the projects. */
    @Query("SELECT * FROM project_table WHERE name = :name LIMIT 1")
    fun listenOnProject(name: String): Flowable<Project>

    @Query("SELECT * FROM project_table WHERE name = :name LIMIT 1")
    fun getProject(name: String): Project

    /**
     * Changes every row with that name, and no row if none has it.
     */
    @Query("UPDATE project_table SET numTasks = :numTasks WHERE name = :name")
    fun updateNumTasks(name: String, numTasks: Int)

    @Query("UPDATE project_table SET numTasks = :numTasks, numTasksCompleted = :numTasksCompleted WHERE name = :name")
    fun updateNumTasksCompleted(name: String, numTasks: Int, numTasksCompleted: Int)
}
