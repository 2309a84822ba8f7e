package com.veldaren.rocketl.customcontent.finance.utils

import android.app.Activity
import android.view.View

/** Hides the activity's status and navigation bars while a video plays full screen. */
class FullScreenHelper(private val activity: Activity) {

    fun enterFullScreen() {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
    }
}
