package com.veldaren.rocketl.emojistore.data

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.veldaren.rocketl.emojistore.FirebaseService
import com.veldaren.rocketl.emojistore.db.EmojiLocalCache
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiSearchResult
import java.util.concurrent.TimeUnit

/**
 * The emojis of the store: kept in the local cache, which is filled from the packs in Firebase
 * Storage at most once a day unless a refresh is forced (as when the cache turns out empty).
 */
class EmojiRepository(
    private val preferences: SharedPreferences,
    private val service: FirebaseService,
    private val cache: EmojiLocalCache
) {

    private val networkErrors = MutableLiveData<String>()

    val enoughTimePassedForEmojiRefresh: Boolean
        get() = System.currentTimeMillis() - preferences.getLong(LAST_REFRESH, 0) >= REFRESH_INTERVAL

    /** The emojis whose name holds the query (all of them for a blank one); none at all forces a refresh. */
    fun search(query: String): EmojiSearchResult = EmojiSearchResult(
        LivePagedListBuilder(cache.filterResults(query), PAGE_SIZE).setBoundaryCallback(EmojiBoundaryCallback(this)).build(),
        networkErrors)

    fun fetchPurchasedEmojis(): LiveData<PagedList<Emoji>> = paged(cache.fetchPurchasedEmojis())

    fun fetchTopEmojis(): LiveData<PagedList<Emoji>> = paged(cache.fetchTopAnimojis())

    fun fetchPurchasedAndTopEmojis(): LiveData<PagedList<Emoji>> = paged(cache.fetchPurchasedAndTopAnimojis())

    /** Lists the packs again and stores their emojis, keeping what was bought and how often used. */
    fun refreshEmojis(force: Boolean = false) {
        if (!force && !enoughTimePassedForEmojiRefresh) return
        preferences.edit().putLong(LAST_REFRESH, System.currentTimeMillis()).apply()
        service.fetchEmojis({ emojis -> cache.storeEmojis(emojis) {} }, { networkErrors.postValue(it) })
    }

    fun update(emoji: Emoji) {
        cache.updateEmoji(emoji) {}
    }

    fun updatePurchaseStatusByPack(purchased: Boolean, type: String) {
        cache.updateEmojiPurchaseByPack(purchased, type) {}
    }

    private fun paged(factory: DataSource.Factory<Int, Emoji>): LiveData<PagedList<Emoji>> =
        LivePagedListBuilder(factory, PAGE_SIZE).build()

    companion object {
        private const val LAST_REFRESH = "emoji_store_last_refresh"
        private val REFRESH_INTERVAL = TimeUnit.DAYS.toMillis(1)
        private const val PAGE_SIZE = 30
    }
}
