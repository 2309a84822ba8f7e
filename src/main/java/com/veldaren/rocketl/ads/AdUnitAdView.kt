/*
 * A frame layout that hosts an ad's view and ties it to its manager. Attaching it to a window
 * records an impression for adUnit. Unless overrideClicks is false, it also sends taps to the
 * unit's performClick.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.LauncherUtils

import timber.log.Timber

class AdUnitAdView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    var adUnit: AdUnit? = null
    var adManager: AdManager? = null
    var overrideClicks = true

    /**
     * Runs on every attach, so a view that is detached and attached again records another
     * impression. Without adManager, nothing is recorded.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (adManager != null) {
            Timber.i("Recording Impression for: ".plus(adUnit?.headline))

            // On the access launcher, MainLauncher.shouldRecordImpression decides whether to
            // record; everywhere else a set manager is enough.
            if (LauncherUtils.isAccessLauncher() && context is MainLauncher) {
                if ((context as MainLauncher).shouldRecordImpression()) {
                    adUnit?.recordImpression(adManager!!)
                }
            } else {
                adUnit?.recordImpression(adManager!!)
            }
        } else {
            Timber.e("AdManager not set. You must set an AdManager to trigger Impressions")
        }

        if (overrideClicks) {
            // Replaces any click listener set earlier on this view.
            setOnClickListener {
                adUnit?.performClick(context)
            }
        }
    }

}
