/*
 * Single-method callback that hands its implementer one Gif value.
 */
package elvatia.com.stickerlibrary.picker

import elvatia.com.stickerlibrary.model.Gif

interface OnGifSelectedListener {
    fun onGifSelected(gif: Gif)
}
