package com.veldaren.rocketl.customcontent.tasks.model

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

/**
 * A reminder of the legacy task list, kept in Realm: its text and time, and the task it belongs
 * to, if any.
 */
open class Reminder : RealmObject() {
    @PrimaryKey
    var id: String = UUID.randomUUID().toString()
    var taskId: String? = null
    var reminder: String? = null
    var date: Date? = null
}
