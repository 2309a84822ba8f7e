/*
 * Maps a row of group_table, keyed by an id that Room generates when the row is inserted with 0.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_table")
data class UrgentSendersGroup(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val email: String,
    var name: String
) {
    companion object
}
