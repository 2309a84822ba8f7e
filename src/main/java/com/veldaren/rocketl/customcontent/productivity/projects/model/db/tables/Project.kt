package com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A project: its name (by which it is found), description and type (10 work, 11 study, 12
 * fitness), with the counts of its open and completed tasks.
 */
@Entity(tableName = "project_table")
class Project {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String? = null
    var description: String? = null
    var project_type: Int = 10
    var numTasks: Int = 0
    var numTasksCompleted: Int = 0
}
