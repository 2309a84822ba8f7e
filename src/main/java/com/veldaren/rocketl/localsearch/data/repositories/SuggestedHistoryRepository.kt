/*
 * Records search history: each keyword is kept as one row with a search count and the time it was
 * last searched, and the row is read and written through the history DAO on the calling thread.
 * One shared instance comes from getInstance.
 */
package com.veldaren.rocketl.localsearch.data.repositories

import android.app.Application
import com.veldaren.rocketl.localsearch.data.dao.SuggestedHistoryDao
import com.veldaren.rocketl.localsearch.data.db.SuggestedHistoryDatabase
import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem
import java.util.Calendar

class SuggestedHistoryRepository(private val application: Application) {
    private var database: SuggestedHistoryDatabase = SuggestedHistoryDatabase.getInstance(application)
    private val suggestedHistoryDao: SuggestedHistoryDao = database.emojisDao()

    fun getHistoryItem(keyword: String): HistorySuggestionItem? {
        return suggestedHistoryDao.getHistory(keyword)
    }

    /**
     * A new keyword is first stored with count 0 and the title as historyUrl, then raised to 1.
     * For an existing row the count goes up by one, so 4 becomes 5. In both cases lastSearched is
     * set to the same current time.
     */
    fun insertOrUpdateHistoryByKeyword(keyword:String, title: String?) {
        val current = Calendar.getInstance()
        val currentTimeMillis = current.timeInMillis
        var historyItem = getHistoryItem(keyword)

        if (historyItem == null) {
            historyItem = HistorySuggestionItem(
                historyKeyword = keyword,
                historyUrl = title,
                historySource = "",
                lastSearched = currentTimeMillis,
                timesSearched = 0
            )
        }

        suggestedHistoryDao.insertOrUpdate(historyItem)

        historyItem.timesSearched=historyItem.timesSearched!!.plus(1)

        historyItem.lastSearched = currentTimeMillis

        suggestedHistoryDao.update(historyItem)

    }

    companion object {
        @Volatile
        private var instance: SuggestedHistoryRepository? = null

        fun getInstance(application: Application): SuggestedHistoryRepository {
            return instance ?: synchronized(this) {
                instance ?: SuggestedHistoryRepository(application).also { instance = it }
            }
        }
    }
}
