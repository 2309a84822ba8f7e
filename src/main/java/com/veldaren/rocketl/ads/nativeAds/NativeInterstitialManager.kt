/*
 * Gates a native interstitial for one placement behind a frequency cap and, when the cap passes,
 * starts NativeInterstitialActivity for a result from a weakly held activity. On the Access
 * launcher, show() checks one last-shown time shared by all placements against a millisecond cap.
 * Otherwise it uses shouldShowInterstitial(), which checks a per-location time against a cap in
 * minutes.
 */
package com.veldaren.rocketl.ads.nativeAds

import android.app.Activity
import android.content.Intent
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.ads.NativeInterstitialManagerListener
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class NativeInterstitialManager(
        activity: Activity,
        private var placement: Placement) {

    /**
     * Held weakly so the manager does not keep a finished activity alive; if it has been
     * collected, show() starts nothing.
     */
    private var activityReference: WeakReference<Activity> = WeakReference(activity)
    private val interstitialIntent = Intent(activity, NativeInterstitialActivity::class.java)
    private val accessPreferenceManager by lazy{ AccessPreferenceHelper.getAccessPreferenceManager(activity.applicationContext) }
    private var experimentManager = LauncherAppState.getInstance().experimentManager
    private val settingsItemPresenter = SettingsItemPresenter.getInstance(activity)
    private var listener: NativeInterstitialManagerListener? = null

    init {

        interstitialIntent.putExtra("placement_extra", placement)
    }

    fun show() {
        val currentTime = System.currentTimeMillis()
        if (LauncherUtils.isAccessLauncher()) {
            val freqCap = currentTime - accessPreferenceManager.getLastYahooInterstitialTime()
            val frequencyCapMillis = experimentManager.getAccessAppViewInterstitialFrequencyCapMillis()
            if (freqCap >= frequencyCapMillis) {

                // Walkthrough showings do not reset the timer, so they never delay the next
                // interstitial. The time is saved before the start call, even if the activity is
                // gone.
                if (placement != Placement.WALKTHROUGH) {
                    accessPreferenceManager.setLastYahooInterstitialTime(currentTime)
                }
                activityReference.get()?.startActivityForResult(interstitialIntent, 5271)

                // Integer division reports whole minutes: a 90000 ms cap is tracked as 1.
                Utils.trackEvent("access_frequency_cap_minutes", null, mapOf("frequencyCapMinutes" to (frequencyCapMillis / 60000).toString()), false)
            }
        } else {
            if (shouldShowInterstitial()) {
                // Same walkthrough exemption, applied here to the per-location time.
                if (placement != Placement.WALKTHROUGH) {
                    settingsItemPresenter.setInterstitialLastShownTime(currentTime, placement.location)
                }
                if(placement == Placement.APP_LOCK_VIEW){
                    activityReference.get()?.startActivityForResult(interstitialIntent, 5271)
                }
                else{
                    activityReference.get()?.startActivityForResult(interstitialIntent, 5271)
                }
            }
        }
    }

    fun shouldShowInterstitial(): Boolean {
        val lastInterstitialShowedMillis = settingsItemPresenter.getInterstitialLastShownTime(placement.location)
        val currentTimeMillis = System.currentTimeMillis()
        val diffTime = currentTimeMillis - lastInterstitialShowedMillis
        val freqCapTime = experimentManager.getInterstitialFreqCap(placement.location)
        // The cap comes in minutes. With a 30 minute cap and a showing 20 minutes ago, 1,200,000 <
        // 1,800,000 ms and this returns false.
        return (diffTime >= (TimeUnit.MINUTES.toMillis(freqCapTime)))
    }

    @Suppress("unused")
    fun setAdListener(listener: NativeInterstitialManagerListener) {
        this.listener = listener
    }

    /**
     * Performs no fetch: it reports success at once to the listener set by setAdListener, or does
     * nothing if none was set.
     */
    fun fetchAd() {
        listener?.onAdFetchSucceeded()
    }

    companion object
}
