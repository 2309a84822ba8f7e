/*
 * Declares the Room operations on group_member: a group's members as a Flow, and the insert and
 * delete of one member.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UrgentSendersGroupMemberDao {
    /** The group's members, again after each change to the members. */
    @Query("SELECT * FROM group_member WHERE groupId = :groupId")
    fun getUrgentSendersGroupMembers(groupId: Long): Flow<List<UrgentSendersGroupMember>>

    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(member: UrgentSendersGroupMember): Long

    @Delete
    fun delete(member: UrgentSendersGroupMember)
}
