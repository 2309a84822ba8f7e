/*
 * A text span that replaces the paint's typeface with a fixed one for both drawing and measuring,
 * so measured width matches drawn text; bold or italic the old typeface had but the new one lacks
 * is simulated on the paint.
 */
package com.veldaren.rocketl.util

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypeFaceSpan(
    family: String?,
    private val newType: Typeface
) :
    TypefaceSpan(family) {
    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    companion object {
        private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
            val oldStyle: Int
            val old: Typeface? = paint.typeface
            oldStyle =  old?.style ?: 0

            // Styles the old typeface had but the new one lacks are faked on the paint
            val fake: Int = oldStyle and tf.style.inv()
            // Example: old BOLD_ITALIC (3) and new ITALIC (2) give fake 1, so only bold is faked.
            if (fake and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fake and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
