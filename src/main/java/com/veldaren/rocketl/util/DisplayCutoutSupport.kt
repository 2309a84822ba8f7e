/*
 * Sets a letterbox view's height to the display cutout's top safe inset on Android P and later.
 * The cutout comes from the activity's decor view window insets; any failure reading them is
 * logged and leaves the letterbox unchanged.
 */
package com.veldaren.rocketl.util

import android.app.Activity
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.Window

import timber.log.Timber

object DisplayCutoutSupport {

    fun notchSupport(view: View, letterBox: View) {
        //compatible with notch screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The cast needs the view's context to be an Activity; the block is skipped when no
            // cutout is reported.
            displayCutout(view.context as Activity)?.run {

                letterBox.apply {
                    val layoutParam = layoutParams
                    safeInsetTop.let {
                        layoutParam.height = it
                        Timber.v("notchSupport(): the safe insetTop is -> $it")
                    }
                    layoutParams = layoutParam
                }

            }
        }
    }

    private fun displayCutout(activity: Activity): DisplayCutout? {
        try {
            val window: Window = activity.window
            val decorView: View = window.decorView
            // rootWindowInsets is null while the decor view is not attached, so this must run
            // after attachment or it falls into the catch.
            return decorView.rootWindowInsets.displayCutout
        } catch (e: Exception) {
            Timber.e(e)
        }
        return null
    }
}
