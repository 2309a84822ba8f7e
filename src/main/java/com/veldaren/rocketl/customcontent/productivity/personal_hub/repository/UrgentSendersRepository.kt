/*
 * Wraps every read and write of the urgent-senders tables in a UrgentSendersResult, so DAO
 * exceptions reach callers as Error values instead of being thrown. Reads hand back the DAO's
 * Flow. Inserts, updates and deletes run on the calling thread, because none of these functions
 * suspend. One shared instance is obtained through getRepository, and each instance takes its
 * database from UrgentSendersDatabase.getDatabase.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.repository

import android.app.Application

import com.veldaren.rocketl.customcontent.productivity.personal_hub.UrgentSendersResult
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersDatabase
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroup
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroupMember

import kotlinx.coroutines.flow.Flow

class UrgentSendersRepository(private val app: Application) {

    /**
     * Fetched once when the repository is built; every function below reaches its DAO through it.
     */
    private var database: UrgentSendersDatabase = UrgentSendersDatabase.getDatabase(app)

    fun getUrgentSendersGroups(email: String): UrgentSendersResult<Flow<List<UrgentSendersGroup>>> {

        // Only exceptions thrown while the Flow is being obtained become Error. Failures raised
        // later, when a caller collects the Flow, surface at the collector instead.
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupDao().getUrgentSendersGroupsForEmail(email))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    fun getUrgentSendersGroupMembers(groupId: Long): UrgentSendersResult<Flow<List<UrgentSendersGroupMember>>> {

        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupMemberDao().getUrgentSendersGroupMembers(groupId))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    /**
     * Whatever the DAO's insert returns becomes the Success payload, typed only as Any.
     */
    fun insertUrgentSendersGroupMember(urgentSendersGroupMember: UrgentSendersGroupMember): UrgentSendersResult<Any> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupMemberDao().insert(urgentSendersGroupMember))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    /**
     * Unlike the member insert, the DAO's Long result is passed through with its type, so a caller
     * can use it after creating a group.
     */
    fun insertUrgentSendersGroup(urgentSendersGroup: UrgentSendersGroup): UrgentSendersResult<Long> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupDao().insert(urgentSendersGroup))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    fun updateUrgentSendersGroup(urgentSendersGroup: UrgentSendersGroup): UrgentSendersResult<Any> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupDao().update(urgentSendersGroup))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    fun getUrgentSendersGroup(groupId: Long): UrgentSendersResult<Flow<UrgentSendersGroup?>> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupDao().getUrgentSendersGroup(groupId))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    fun deleteUrgentSendersGroupMember(urgentSendersGroupMember: UrgentSendersGroupMember): UrgentSendersResult<Any> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupMemberDao().delete(urgentSendersGroupMember))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    fun deleteUrgentSendersGroup(urgentSendersGroup: UrgentSendersGroup): UrgentSendersResult<Any> {
        return try {
            UrgentSendersResult.Success(database.urgentSendersGroupDao().delete(urgentSendersGroup))
        } catch (ex: Exception) {
            UrgentSendersResult.Error(ex)
        }
    }

    companion object {

        @Volatile
        private var instance: UrgentSendersRepository? = null

        fun getRepository(app: Application): UrgentSendersRepository {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside the lock stops two threads that both saw null from building two
            // repositories. Only the Application from the first call is used; later arguments are
            // ignored.
            return instance ?: synchronized(UrgentSendersRepository::class) {
                instance ?: UrgentSendersRepository(app)
                        .also { instance = it }
            }
        }
    }
}
