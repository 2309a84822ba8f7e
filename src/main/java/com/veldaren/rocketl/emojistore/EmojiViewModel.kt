/*
 * Drives the emoji screen: a query posted through searchEmoji flows into repository.search, and
 * the resulting EmojiSearchResult is split into the paged emoji list and the network-error stream
 * the UI observes. Construction starts a repository refresh and, when the repository allows it, an
 * asynchronous purchase query.
 */
package com.veldaren.rocketl.emojistore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.emojistore.data.EmojiRepository
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiSearchResult
import com.veldaren.rocketl.iap.BillingRepository

import timber.log.Timber

class EmojiViewModel(private val repository: EmojiRepository) : ViewModel() {

    private val billingRepository: BillingRepository = BillingRepository.getInstance(LauncherApp.application)

    /**
     * postValue may be called from any thread; if several queries are posted before the main
     * thread handles them, only the last one is delivered.
     */
    private val queryLiveData = MutableLiveData<String>()
    /**
     * The transformations are lazy, so repository.search runs only while emojiList or
     * networkErrors has an active observer, once for each delivered query.
     */
    private val emojiResult: LiveData<EmojiSearchResult> = Transformations.map(queryLiveData) {
        repository.search(it)
    }
    val emojiList: LiveData<PagedList<Emoji>> = Transformations.switchMap(emojiResult) {
        it.data
    }
    val networkErrors: LiveData<String> = Transformations.switchMap(emojiResult) {
        it.networkErrors
    }

    private val emojiPurchasedList: LiveData<PagedList<Emoji>> = repository.fetchPurchasedEmojis()

    private val topEmojisList: LiveData<PagedList<Emoji>> = repository.fetchTopEmojis()

    val purchasedAndTopEmojis: LiveData<PagedList<Emoji>> = repository.fetchPurchasedAndTopEmojis()

    init {
        // Only call for a full purchase check if enough time has passed since the last refresh
        if (repository.enoughTimePassedForEmojiRefresh) {
            billingRepository.queryPurchasesAsync()
        }

        repository.refreshEmojis()
    }

    fun searchEmoji(queryString: String) {
        Timber.d("Search emoji")
        queryLiveData.postValue(queryString)
    }

    fun updateEmojiUsedCount(emoji: Emoji) {
        // The count is raised on the object before update so the stored row receives the new
        // value.
        emoji.incrementUsedCount()
        repository.update(emoji)
    }

    fun updatePurchaseStatusByType(purchased: Boolean, type: String) {
        repository.updatePurchaseStatusByPack(purchased, type)
    }
}
