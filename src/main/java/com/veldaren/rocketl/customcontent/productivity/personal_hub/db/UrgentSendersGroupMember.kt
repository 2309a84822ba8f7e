/*
 * Maps a row of group_member, tying an email to a group through its groupId value.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "group_member")
data class UrgentSendersGroupMember(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val email: String,
    val groupId: Long
) {
    companion object
}
