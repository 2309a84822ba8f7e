/*
 * Exposes project and task operations to screens by passing each call straight to the repository
 * this model holds. Nothing is subscribed here. Callers get back the Completable or Flowable and
 * choose its threads and lifetime themselves.
 */
package com.veldaren.rocketl.customcontent.productivity.projects

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.veldaren.rocketl.customcontent.productivity.projects.model.ProjectsRepository
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Project
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task

import io.reactivex.Completable
import io.reactivex.Flowable

class ProjectsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built from the Application rather than an Activity context, which matches the
     * AndroidViewModel's own lifetime.
     */
    private val productivityRepository = ProjectsRepository.getRepository(application)

    fun insertProject(project: Project): Completable =
        productivityRepository.insertProject(project)

    fun listenOnProject(name: String): Flowable<Project> =
        productivityRepository.listenOnProject(name)

    fun getAllTasksForProject(name: String): Flowable<List<Task>> =
        productivityRepository.getAllTasksForProject(name)

    fun insertTaskForProject(task: Task): Completable =
        productivityRepository.insertTaskForProject(task)

    fun completeTaskForProject(task: Task): Completable =
        productivityRepository.completeTaskForProject(task)

    fun deleteTaskForProject(task: Task): Completable =
        productivityRepository.deleteTaskForProject(task)


}
