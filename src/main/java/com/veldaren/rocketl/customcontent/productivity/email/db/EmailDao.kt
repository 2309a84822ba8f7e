/*
 * Room access to cached emails, grouped by a cache id. insertForCache swaps one cache's rows as a
 * unit by calling clearCache and then insertAll. loadEmailsForCache pages that cache's emails as
 * EmailWithInfo rows, newest first by timestamp.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo

@Dao
interface EmailDao {

    /**
     * Clears the cache's old emails before inserting the new ones; a null cacheId only inserts.
     * Clearing and inserting run in one transaction.
     */
    @Transaction
    fun insertForCache(emails: List<Email>, cacheId: Long?) {
        // Deleting first drops any email that is absent from the new list; a REPLACE insert alone
        // would leave such rows in the cache.
        cacheId?.let {
            clearCache(it)
        }
        insertAll(emails)
    }


    @Transaction
    @Query("SELECT * FROM emails WHERE cacheId = :id ORDER BY timestamp DESC")
    fun loadEmailsForCache(id: Long): DataSource.Factory<Int, EmailWithInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(emails: List<Email>)

    @Query("DELETE FROM emails WHERE cacheId = :id")
    fun clearCache(id: Long)

    @Query("SELECT * FROM emails WHERE emailId = :emailId")
    fun getEmailByEmailID(emailId: String) : Email
}
