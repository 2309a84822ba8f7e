package com.veldaren.rocketl.emojistore.db

import androidx.paging.DataSource
import com.veldaren.rocketl.emojistore.model.Emoji
import timber.log.Timber
import java.util.concurrent.Executor

/**
 * Class that handles the DAO local data source. This ensures that methods are triggered on the
 * correct executor.
 */
class EmojiLocalCache(
    private val emojiDao: EmojiDao,
    private val ioExecutor: Executor) {

    /**
     * Insert a list of emojis in the database, on a background thread.
     */
    fun storeEmojis(emojis: List<Emoji>, insertFinished: () -> Unit) {
        // DAO calls block, so they run on ioExecutor. insertFinished runs on that executor's
        // thread after the write.
        ioExecutor.execute {
            Timber.d("inserting ${emojis.size} emojis")
            emojiDao.updateOrInsert(emojis)
            insertFinished()
        }
    }

    /**
     * Update an emoji in the database, on a background thread.
     */
    fun updateEmoji(emoji : Emoji, insertFinished: ()-> Unit){
        ioExecutor.execute {
            emojiDao.update(emoji)
            insertFinished()
        }
    }

    /**
     * Sets purchased on every emoji of the given type in a single statement.
     */
    fun updateEmojiPurchaseByPack(status : Boolean, type : String, updateFinished: ()-> Unit){
        ioExecutor.execute {
            emojiDao.updatePurchaseByPack(status, type)
            updateFinished()
        }
    }

    /**
     * Request the purchased emojis from the Dao.
     */
    fun fetchPurchasedEmojis(): DataSource.Factory<Int, Emoji> {
        Timber.d("Fetch purchased emojis")
        return emojiDao.purchasedEmojis()
    }

    fun fetchTopAnimojis() : DataSource.Factory<Int, Emoji>{
        Timber.d("Fetch top emojis")
        return emojiDao.topAnimojis()
    }

    fun fetchPurchasedAndTopAnimojis() : DataSource.Factory<Int, Emoji>{
        return emojiDao.purchasedAndTopAnimojis()
    }

    fun filterResults(filter : String?) : DataSource.Factory<Int, Emoji> {
        Timber.d("filter results with query: $filter")
        // Appending '%' so we can allow other characters to be before and after the query string.
        return if (filter.isNullOrBlank()) {
            Timber.d("return all results")
            emojiDao.allEmojis()
        } else {
            // The surrounding '%' lets LIKE match anywhere in the name, e.g. "cat" matches
            // "happycat".
            emojiDao.emojisByName("%$filter%")
        }
    }
}
