/*
 * Declares the Room database that holds Project and Task rows at schema version 1, and hands out a
 * single, lazily built instance together with its two DAOs.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task

/**
 * The projects and their tasks, one database per process.
 */
@Database(entities = [Project::class, Task::class], version = 1)
abstract class ProjectsDatabase : RoomDatabase() {
    abstract fun projectDao(): ProjectDao

    abstract fun taskDao(): TaskDao

    companion object {
        @Volatile
        private var INSTANCE: ProjectsDatabase? = null

        fun getDatabase(context: Context): ProjectsDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, ProjectsDatabase::class.java, "projects_database")
                    .build().also { INSTANCE = it }
            }
    }
}
