/*
 * Records a keyword and optional URL in the suggested-history repository without blocking the
 * caller, launching the work in a coroutine tied to the view model's lifetime.
 */
package com.veldaren.rocketl.localsearch.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.veldaren.rocketl.localsearch.data.repositories.SuggestedHistoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuggestedHistoryViewModel(application: Application) : AndroidViewModel(application) {

    internal val historyRepository: SuggestedHistoryRepository = SuggestedHistoryRepository.getInstance(application)

    fun insertOrUpdateByKeyword(keyword: String, url: String?) {
        viewModelScope.launch {
            // The repository write runs on the IO dispatcher, which keeps it off the main thread.
            withContext(Dispatchers.IO) {
                historyRepository.insertOrUpdateHistoryByKeyword(keyword, url)
            }
        }
    }
}
