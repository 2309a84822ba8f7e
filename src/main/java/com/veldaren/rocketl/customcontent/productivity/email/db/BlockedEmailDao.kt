/*
 * Declares Room's reads and writes on blocked senders; BlockedEmailDao_Impl carries them out as
 * blocking calls on blocked_email.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail

@Dao
interface BlockedEmailDao {

    /** Blocking a sender twice keeps one row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(blockedEmail: BlockedEmail)

    @Delete
    fun delete(blockedEmail: BlockedEmail)

    /**
     * The implementation returns an empty list, not null, when nobody is blocked.
     */
    @Query("SELECT * FROM blocked_email")
    fun getBlockedEmail(): List<BlockedEmail>?
}
