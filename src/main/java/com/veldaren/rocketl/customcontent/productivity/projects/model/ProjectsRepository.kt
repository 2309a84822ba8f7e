/*
 * Wraps the projects database behind one process-wide instance, offering Flowable streams for
 * reads and Completable writes that keep a project's task counters in step with its task rows.
 * Writes run only when the returned Completable is subscribed, on whatever scheduler the caller
 * chooses. Each task write reads the project's counters, stores new values, then inserts or
 * deletes the task row; only insertion does this inside a transaction.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.model

import android.app.Application
import android.content.Context

import com.veldaren.rocketl.customcontent.productivity.projects.model.db.ProjectsDatabase
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task

import io.reactivex.Completable
import io.reactivex.Flowable

class ProjectsRepository() {

    companion object {
        private var instance: ProjectsRepository? = null

        fun getRepository(application: Application): ProjectsRepository {
            if (instance == null) {
                // Checking again inside the lock means two threads that both passed the first
                // check still create only one repository.
                synchronized(ProjectsRepository::class) {
                    if (instance == null) {
                        instance = ProjectsRepository(application)
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Only the secondary constructor sets this; an instance made with the no-argument constructor
     * has no database.
     */
    lateinit var database: ProjectsDatabase

    constructor(context: Context) : this() {
        database = ProjectsDatabase.getDatabase(context)
    }

    fun insertProject(project: Project): Completable {
        // fromCallable defers the insert until subscription and routes any exception to onError.
        return Completable.fromCallable {
            database.projectDao().insert(project)
        }
    }

    fun listenOnProject(name: String): Flowable<Project> {
        return database.projectDao().listenOnProject(name)
    }

    fun getAllTasksForProject(name: String): Flowable<List<Task>> {
        return database.taskDao().getAllTasksForProject(name)
    }

    fun insertTaskForProject(task: Task): Completable {
        return Completable.fromCallable {
            // The transaction makes the counter update and the task insert commit together; for
            // example, numTasks 3 becomes 4 only if the new row is stored.
            database.runInTransaction(Runnable {
                val numTasks = database.projectDao().getProject(task.project!!).numTasks
                database.projectDao().updateNumTasks(task.project!!, numTasks + 1)
                database.taskDao().insert(task)
            })
        }
    }

    fun completeTaskForProject(task: Task): Completable {
        return Completable.fromCallable {
            val project = database.projectDao().getProject(task.project!!)
            // For example, numTasks 4 and numTasksCompleted 1 become 3 and 2, then the task row is
            // deleted.
            database.projectDao().updateNumTasksCompleted(
                task.project!!, project.numTasks - 1, project.numTasksCompleted + 1)
            database.taskDao().delete(task)
        }
    }

    fun deleteTaskForProject(task: Task): Completable {
        return Completable.fromCallable {
            // A task with a null project throws here inside the callable, so the Completable fails
            // rather than the caller.
            val numTasks = database.projectDao().getProject(task.project!!).numTasks
            database.projectDao().updateNumTasks(task.project!!, numTasks - 1)
            database.taskDao().delete(task)
        }
    }
}
