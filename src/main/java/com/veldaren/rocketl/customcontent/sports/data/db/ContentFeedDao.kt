/*
 * Room queries over the content_feed table, scoped by tag: a tag's rows are swapped wholesale in
 * one transaction, counted per tag or per tag and content type, and paged out in rank order.
 */
package com.veldaren.rocketl.customcontent.sports.data.db

import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity

@Dao
interface ContentFeedDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(contentFeed: List<ContentFeedEntity>): List<Long>

    @Query("SELECT count(id) FROM content_feed where tag = :tag ")
    suspend fun getContentFeedCount(tag: String): Int

    @Query("SELECT count(id) FROM content_feed where tag = :tag AND contentType = :contentType")
    suspend fun getContentFeedCount(tag: String, contentType: String): Int

    @Query("SELECT * FROM content_feed where tag = :tag ORDER BY rank")
    fun dataSource(tag: String): DataSource.Factory<Int, ContentFeedEntity>

    @Query("DELETE FROM content_feed where tag = :tag ")
    suspend fun deleteAllItemsByTag(tag: String)

    /**
     * Both steps commit together, so readers see either the old or the new rows for this tag,
     * never an empty gap; rows of other tags stay untouched.
     */
    @Transaction
    suspend fun deleteAndInsertContentFeedData(
        contentFeed: List<ContentFeedEntity>,
        tag: String
    ) {
        deleteAllItemsByTag(tag)
        insertAll(contentFeed)
    }
}
