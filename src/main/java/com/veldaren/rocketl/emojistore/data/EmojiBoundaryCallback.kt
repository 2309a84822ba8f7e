package com.veldaren.rocketl.emojistore.data

import androidx.paging.PagedList
import com.veldaren.rocketl.emojistore.model.Emoji
import timber.log.Timber

/**
 * This boundary callback gets notified when user reaches to the edges of
 * the list such that the database cannot provide any more data.
 */
class EmojiBoundaryCallback(private val repository: EmojiRepository)
    : PagedList.BoundaryCallback<Emoji>() {

    /**
     * Runs when the database query yields no rows at all, so an empty table triggers a repository
     * refresh.
     */
    override fun onZeroItemsLoaded() {
        Timber.d("onZeroItemsLoaded")
        requestAndSavedData()
    }

    private fun requestAndSavedData() {
        Timber.d("Request and saved data")
        repository.refreshEmojis(true)
    }
}
