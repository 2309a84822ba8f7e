package com.veldaren.rocketl.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SlidingDrawer

/**
 * The notification panel's drawer: dragging or tapping its handle opens the panel over the
 * home screen, and the panel tells its listeners when it opens and closes.
 */
@Suppress("DEPRECATION")
class RMSlidingDrawer(context: Context, attrs: AttributeSet) : SlidingDrawer(context, attrs)
