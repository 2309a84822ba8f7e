/*
 * Builds the emoji repository once per process and hands it to ViewModels through a factory, so
 * every screen shares the same repository, local cache and database.
 */
package com.veldaren.rocketl.emojistore

import android.content.Context
import android.preference.PreferenceManager

import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.emojistore.data.EmojiRepository
import com.veldaren.rocketl.emojistore.db.EmojiDatabase
import com.veldaren.rocketl.emojistore.db.EmojiLocalCache

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Injection {

    /**
     * Volatile together with the second null check inside synchronized makes concurrent first
     * calls create only one repository.
     */
    @Volatile
    private var REPO_INSTANCE: EmojiRepository? = null

    private fun provideCache(context: Context): EmojiLocalCache {
        val database = EmojiDatabase.getInstance(context)
        // A new single-thread executor is made on each call; provideCache is only reached while
        // the repository is being created.
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        return EmojiLocalCache(
            database.emojisDao(), service
        )
    }

    fun provideEmojiRepository(context: Context): EmojiRepository {
        return REPO_INSTANCE ?: synchronized(this) {
            REPO_INSTANCE ?: EmojiRepository(
                PreferenceManager.getDefaultSharedPreferences(context),
                FirebaseService,
                provideCache(context)
            )
                .also { REPO_INSTANCE = it }
        }
    }

    /**
     * Creates a [ViewModelProvider.Factory] that supplies the emoji repository to the ViewModel.
     */
    fun provideViewModelFactory(
        context: Context
    ): ViewModelProvider.Factory {
        // Each call returns a new factory, but every factory wraps the shared repository.
        return ViewModelFactory(
            provideEmojiRepository(context)
        )
    }
}
