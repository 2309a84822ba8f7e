package com.veldaren.rocketl.extensions

import android.content.res.Resources
import kotlin.math.roundToInt

/** dp to pixels, by the screen's density. */
fun getDp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).roundToInt()

@JvmName("getDpOf")
fun Int.getDp(): Int = getDp(this)
