/*
 * Stores per-email info rows without overwriting ones that already exist. The one exception is a
 * read flag that arrives as true, which is copied onto the stored row.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailInfo

@Dao
interface EmailInfoDao {

    fun insertOrUpdate(list: List<EmailInfo>): List<Long> {
        val result = insertAll(list)
        // insertAll ignores conflicts and reports -1 at the index of each skipped row. For those
        // rows only read = true is merged, so read is never turned back to false here and the
        // stored row's other fields are kept. For example, results [5, -1] with list[1].read true
        // update the stored info of the second email.
        result.forEachIndexed { index, l ->
            if(l == -1L && list[index].read == true) {
                // read = true
                val emailInfo = getEmailInfo(list[index].emailId)
                emailInfo.read = true
                update(emailInfo)
            }
        }
        // The returned ids still hold -1 for rows that already existed, even when their read flag
        // was updated.
        return result
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(infos: List<EmailInfo>) : List<Long>

    @Query("SELECT * FROM email_info WHERE email_id = :emailId")
    fun getEmailInfo(emailId: String) : EmailInfo

    @Update
    fun update(info: EmailInfo)
}
