/*
 * Single-method callback that hands its implementer one Sticker value.
 */
package elvatia.com.stickerlibrary.picker

import elvatia.com.stickerlibrary.model.Sticker

interface OnStickerSelectedListener {
    fun onStickerSelected(sticker: Sticker)
}
