/*
 * Reads and writes rows of email_pixel_table. Insert replaces any row with the same key, and
 * update changes an existing row. Reads either look one row up by pixel_id, giving null when none
 * matches, or stream the whole table as a Flow that emits again after each change.
 */
package com.veldaren.rocketl.customcontent.productivity.email.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel
import kotlinx.coroutines.flow.Flow

@Dao
interface EmailPixelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(emailPixel: EmailPixel)

    @Update
    fun update(emailPixel: EmailPixel)

    @Query("SELECT * FROM email_pixel_table WHERE pixel_id = :pixelId")
    fun getEmailPixelByPixelId(pixelId: String?): EmailPixel?

    @Query("SELECT * FROM email_pixel_table")
    fun getAllEmailPixels(): Flow<List<EmailPixel>>
}
