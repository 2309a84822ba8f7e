package com.veldaren.rocketl.customcontent.coupons.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * Card whose content (logos, ad images) is clipped to its rounded corners.
 */
class MaskedCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {
    init {
        clipToOutline = true
    }
}
