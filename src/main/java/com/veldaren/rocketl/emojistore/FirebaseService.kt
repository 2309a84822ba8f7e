/*
 * Signs in anonymously once, when the object is first used, and reads the emoji catalogue from
 * Firebase Storage under messenger_home/emoji_store, where each sub-folder except pack_logos is a
 * pack. fetchEmojis waits on the shared sign-in task, lists the packs, then lists each pack's
 * files, turning every file into an Emoji and downloading any file missing from the app's external
 * emojis folder. Results arrive per pack, so onSuccess can be called once for each pack and
 * onError once for each failure.
 */
package com.veldaren.rocketl.emojistore

import android.annotation.SuppressLint
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.veldaren.rocketl.BuildConfig
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.model.EmojiType

import java.io.File

import timber.log.Timber

object FirebaseService {
    /**
     * Shared by the init logging listener and every fetchEmojis call; listeners added after the
     * task has finished still run with its outcome.
     */
    internal val authTask: Task<AuthResult> = FirebaseAuth.getInstance().signInAnonymously()
    private val packageNickname = if (BuildConfig.APPLICATION_ID == "com.mobi.sportshub") "messenger.home.emoji.lite" else "sms"
    /**
     * Used as the initial localPath base of each emoji; packageNickname picks one of its folder
     * names from the build's application id.
     */
    internal val emojiPath = "/storage/emulated/0/Android/data/com.zaldario.$packageNickname/files/emojis"

    init {
        authTask.addOnCompleteListener {
            if (authTask.isSuccessful) {
                Timber.d(authTask.result.toString())
            } else {
                Timber.d(authTask.exception.toString())
            }
        }
    }

    fun fetchEmojis(onSuccess: (List<Emoji>) -> Unit, onError: (String) -> Unit) {
        authTask.addOnCompleteListener {
            if (authTask.isSuccessful) {
                Timber.d(authTask.result.toString())
                val storage = FirebaseStorage.getInstance()
                val listRef = storage.reference.child("messenger_home").child("emoji_store")
                listRef.listAll()
                    .addOnSuccessListener { it.prefixes
                        .filter {
                            it.name != "pack_logos"
                        }.forEach { dir ->
                            Timber.d("Successfully fetched emojis")
                            dir.listAll()
                                .addOnSuccessListener { result ->
                                    val emojis: MutableList<Emoji> = mutableListOf()
                                    result.items.forEach {
                                        val emoji = Emoji()
                                        emoji.name = it.name
                                        // The URL is set only when this separate task succeeds,
                                        // which can be after onSuccess has already received the
                                        // list.
                                        it.downloadUrl.addOnSuccessListener { uri ->
                                            emoji.url = uri.toString()
                                        }
                                        emoji.emojiPackage = it.parent?.name
                                        // Replaced with the absolute path of the downloaded file
                                        // if the download below succeeds.
                                        emoji.localPath = "$emojiPath/${it.parent?.name}/${it.name}"
                                        emoji.purchased = false
                                        // Only these two pack names count as seasonal, so a file
                                        // in 01_a_seasonal gets SEASONAL and a file in any other
                                        // pack gets PAID.
                                        if (arrayOf("01_a_seasonal", "02_free_emojis_temp").contains(emoji.emojiPackage)) {
                                            emoji.type = EmojiType.SEASONAL.toString()
                                        } else {
                                            emoji.type = EmojiType.PAID.toString()
                                        }
                                        emoji.usedCount = 0
                                        val localFile = File(getEmojiDirectory(dir.name), it.name)
                                        // Download only files not already stored locally
                                        if (!localFile.exists()) {
                                            it.getFile(localFile)
                                                .addOnSuccessListener {
                                                    emoji.localPath = localFile.absolutePath
                                                }
                                        }
                                        emojis.add(emoji)
                                    }
                                    // Runs once per pack with only that pack's emojis, while its
                                    // downloads and URL lookups may still be pending.
                                    onSuccess.invoke(emojis)
                                }.addOnFailureListener {
                                    it.message?.let {
                                        FirebaseCrashlytics.getInstance().log(it)
                                    }
                                    // A failure on one pack reports an error without stopping the
                                    // listings of the other packs.
                                    onError.invoke(it.message ?: "Unknown error")
                                }
                        }
                    }
                    .addOnFailureListener {
                        // A failure to list the packs is logged and reported through onError.
                        Timber.e(it)
                        onError.invoke(it.message ?: "Unknown error")
                    }
            } else {
                // A failed sign-in is logged and reported through onError.
                Timber.d(authTask.exception.toString())
                onError.invoke(authTask.exception?.message ?: "Unknown error")
            }
        }
    }

    @SuppressLint("SdCardPath")
    private fun getEmojiDirectory(albumName: String): File {
        val application = LauncherApp.application
        val file = File(application.getExternalFilesDir(null), "emojis")
        file.mkdir()
        return File(file, albumName).apply {
            mkdir()
        }
    }
}
