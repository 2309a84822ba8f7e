package com.veldaren.rocketl.localsearch.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem

@Dao
interface SuggestedHistoryDao {
    /** The searches whose keyword matches the LIKE pattern, the most recent first. */
    @Query("SELECT * FROM history_table WHERE keyword LIKE :keyword ORDER BY last_searched DESC")
    fun getHistoryListByKeyword(keyword: String): List<HistorySuggestionItem>

    @Query("SELECT * FROM history_table WHERE keyword = :keyword")
    fun getHistory(keyword: String): HistorySuggestionItem?

    /** Adds the search when its keyword is new; an existing row stays as it is. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertOrUpdate(item: HistorySuggestionItem)

    @Update
    fun update(item: HistorySuggestionItem)
}
