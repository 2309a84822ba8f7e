/*
 * Room access for email attachments. It offers a batch write that overwrites rows with conflicting
 * keys, and a lookup of every attachment stored for one email id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment

@Dao
interface EmailAttachmentDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(attachments: List<EmailAttachment>)

    /**
     * Returns an empty list when the email has no attachments.
     */
    @Query("SELECT * FROM email_attachments WHERE emailId = :emailId")
    fun getAttachmentsForEmail(emailId: String): List<EmailAttachment>
}
