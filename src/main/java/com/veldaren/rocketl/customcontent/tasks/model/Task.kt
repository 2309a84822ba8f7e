package com.veldaren.rocketl.customcontent.tasks.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * A task of the legacy task list, kept in Realm. position orders the list; archived tasks are
 * hidden.
 */
open class Task : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var title: String? = null
    var created: Date? = null
    /** When the task was completed, null while it is open. */
    var completed: Date? = null
    var isCompleted: Boolean = false
    var position: Int = 0
    var archived: Boolean = false
}
