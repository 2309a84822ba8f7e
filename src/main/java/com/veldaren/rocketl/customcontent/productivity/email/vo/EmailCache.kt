/*
 * Room entity for a cache row with a generated id and an optional page token; emails refer to it
 * through cache_id.
 */
package com.veldaren.rocketl.customcontent.productivity.email.vo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "email_caches")
data class EmailCache(
        @PrimaryKey(autoGenerate = true) var id: Long = 0,
        @ColumnInfo(name = "page_token") val pageToken: String? = null
) {
    companion object
}
