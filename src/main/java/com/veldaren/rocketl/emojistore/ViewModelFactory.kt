/*
 * Lets ViewModelProvider build EmojiViewModel with the shared repository passed to its
 * constructor.
 */
package com.veldaren.rocketl.emojistore

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.emojistore.data.EmojiRepository

/**
 * Simple ViewModel factory that provides the Repository to the ViewModel.
 */
class ViewModelFactory(private val repository: EmojiRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts EmojiViewModel or any supertype such as ViewModel, which is why the cast below
        // holds; any other class throws.
        if (!modelClass.isAssignableFrom(EmojiViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        @Suppress("UNCHECKED_CAST")
        return EmojiViewModel(repository) as T
    }
}
