package com.veldaren.rocketl.views

import android.content.Context
import android.view.View

/** Makes the view that RMTagView shows for a tag of its own kind, at that tag's index. */
interface RMTagViewBinder {
    fun bind(index: Int, tag: RMTag, context: Context): View
}
