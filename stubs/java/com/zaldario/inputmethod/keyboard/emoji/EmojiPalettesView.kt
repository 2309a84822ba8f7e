// Stand-in for the emoji palette of the launcher's own keyboard app (com.zaldario.inputmethod), a
// separate program: the SMS reply bar only clears the palette's static listener when it goes away.
package com.zaldario.inputmethod.keyboard.emoji

class EmojiPalettesView {
    companion object {
        /** Told of the emoji picked in the keyboard's palette. */
        var emojiSelectionListener: ((String) -> Unit)? = null
    }
}
