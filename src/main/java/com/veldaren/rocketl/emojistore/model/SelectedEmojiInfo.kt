/*
 * Bundles a chosen emoji with its optional file name, media type and file.
 */
package com.veldaren.rocketl.emojistore.model

import java.io.File

data class SelectedEmojiInfo(
    val emoji : Emoji,
    val fileName : String?,
    val mediaType : String?,
    val file : File?
)
