package com.veldaren.rocketl.customcontent.productivity.personal_hub.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface UrgentSendersGroupDao {
    /** The account's groups, again after each change to the groups. */
    @Query("SELECT * FROM group_table WHERE email = :email")
    fun getUrgentSendersGroupsForEmail(email: String): Flow<List<UrgentSendersGroup>>

    /** The group, again after each change to the groups; null once it is deleted. */
    @Query("SELECT * FROM group_table WHERE id = :groupId")
    fun getUrgentSendersGroup(groupId: Long): Flow<UrgentSendersGroup?>

    @Insert
    fun insert(group: UrgentSendersGroup): Long

    @Update
    fun update(group: UrgentSendersGroup)

    @Delete
    fun delete(group: UrgentSendersGroup)
}
