package com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A task of a project, named by the project's name, with the start date and priority that its row
 * shows.
 */
@Entity(tableName = "task_table")
class Task {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String? = null
    var project: String? = null
    var description: String? = null
    var startDate: String? = null
    var priority: String? = null
}
