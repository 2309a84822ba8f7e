package com.veldaren.rocketl.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import com.cunoraz.tagview.Tag
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.mobi.sportshub.R
import com.veldaren.rocketl.extensions.getDp

data class RMTag(val tag: Tag, val drawable: Drawable?, val viewBinder: RMTagViewBinder?) {

    constructor(tag: Tag): this(tag, null, null)

    constructor(tag: Tag, viewBinder: RMTagViewBinder?): this(tag, null, viewBinder)

    companion object {
        fun defaultChip(context: Context, tag: Tag, chipDrawable: Drawable?, isRtl: Boolean): Chip {
            // Chip needs a MaterialComponents theme, so the theme is applied first and the Entry
            // chip style is layered on top; this makes any host context work. A chip reads its
            // style from chipStyle, not from the theme, so its drawable is made from the Entry
            // style.
            val contextThemeWrapper: Context = ContextThemeWrapper(context, R.style.Theme_MaterialComponents_Light_NoActionBar)
            val chipContext: Context = ContextThemeWrapper(contextThemeWrapper, R.style.Widget_MaterialComponents_Chip_Entry)
            return Chip(chipContext).apply {
                setChipDrawable(ChipDrawable.createFromAttributes(chipContext, null, 0, R.style.Widget_MaterialComponents_Chip_Entry))
                text = tag.text
                ellipsize = TextUtils.TruncateAt.END
                minHeight = getDp(36)
                // RTL is forced only when requested; otherwise the chip follows its parent's
                // direction.
                layoutDirection = if (isRtl) {
                    View.LAYOUT_DIRECTION_RTL
                } else {
                    View.LAYOUT_DIRECTION_INHERIT
                }
                elevation = getDp(8).toFloat()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                setTextColor(Color.WHITE)
                // Together with the next line, this keeps the chip at its drawn size instead of
                // padding it out to a minimum touch target.
                ensureAccessibleTouchTarget(0)
                setEnsureMinTouchTargetSize(false)
                chipIcon = chipDrawable
            }
        }

        fun defaultChip(context: Context, tag: Tag, @DrawableRes chipIcon: Int, isRtl: Boolean): Chip {
            return defaultChip(context, tag, context.getDrawable(chipIcon), isRtl)
        }
    }
}
