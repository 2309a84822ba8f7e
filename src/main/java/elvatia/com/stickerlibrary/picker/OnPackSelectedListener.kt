/*
 * Single-method callback that hands its implementer one StickerPack value.
 */
package elvatia.com.stickerlibrary.picker

import elvatia.com.stickerlibrary.model.StickerPack

interface OnPackSelectedListener {
    fun onPackSelected(pack: StickerPack)
}
