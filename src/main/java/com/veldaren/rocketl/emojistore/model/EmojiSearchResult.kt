package com.veldaren.rocketl.emojistore.model

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * Result of a UiModel search.
 *
 * This UI-layer model is not meant to be sent to the database and vice versa, this is a simple wrapper
 * to represent the result of a UiModel search.
 *
 * Contains data and a possible error currently. This is separate from the LiveData<PagedList> so that
 * the network errors can be shown even when running {@code refresh}.
 */
data class EmojiSearchResult(
        /**
         * The paged UiModel results which can be displayed in the UI.
         */
        val data: LiveData<PagedList<Emoji>>,
        /**
         * Network errors that might be recoverable.
         */
        val networkErrors: LiveData<String>?
)
