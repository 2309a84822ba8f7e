/*
 * Holds one shared AdMob rewarded video ad and tells registered listeners when it loads and when
 * playback completes. initializeRewardedAd must run before isAdLoaded, show or destroyRewardedAd,
 * because it assigns the lateinit ad those methods read; without it they throw
 * UninitializedPropertyAccessException. It also installs the callback object and starts the first
 * load. Closing an ad starts a new load for the same placement, so one is fetched after each
 * showing. Events go to Utils.trackEvent and Firebase Analytics, and after a completion every
 * listener is notified and the list is emptied, so callers register again for each ad.
 */
package com.veldaren.rocketl.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

class AdmobRewardedManager {
    private lateinit var rewardedVideoAd: RewardedVideoAd
    /**
     * Kept in registration order; loaded and finished callbacks walk it by index in that order.
     */
    private var listeners: ArrayList<RewardAdListener> = ArrayList()


    companion object {
        var instance: AdmobRewardedManager? = null

        // Creates the shared manager on the first call and returns that same object on later
        // calls.
        fun get(): AdmobRewardedManager {
            if (instance == null) {
                synchronized(AdmobRewardedManager::class) {
                    instance = AdmobRewardedManager()
                }
            }
            return instance!!
        }
    }

    fun isAdLoaded(): Boolean {
        return rewardedVideoAd.isLoaded
    }

    /**
     * Does nothing when no ad is ready, so a caller that needs to know can check isAdLoaded first.
     */
    fun show() {
        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        }
    }

    /**
     * Duplicates are ignored, so one listener is notified at most once per event. The check reads
     * the list of the shared instance, which is this list when the manager came from get().
     */
    fun addRewardedListener(listener: RewardAdListener) {
        if (instance?.listeners?.contains(listener)!!) return
        listeners.add(listener)
    }

    /**
     * A listener that is not registered leaves the list unchanged.
     */
    fun removeRewardedListener(listener: RewardAdListener?) {
        if (instance?.listeners?.contains(listener)!!) listeners.remove(listener)
    }

    fun destroyRewardedAd(context: Context) {
        rewardedVideoAd.destroy(context)
    }

    /**
     * The placement is captured by the callbacks below and reused for every reload and for the
     * completion event.
     */
    fun initializeRewardedAd(context: Context, placement: String) {
        Timber.d("initializeRewardedAd")
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context)
        rewardedVideoAd.rewardedVideoAdListener = object : AdListener(), RewardedVideoAdListener {
            override fun onRewarded(reward: RewardItem?) {
                Timber.i("OnRewarded")
            }

            override fun onRewardedVideoAdLeftApplication() {
                Timber.i("Rewarded video left application")
            }

            override fun onRewardedVideoAdClosed() {
                Timber.i("Rewarded video closed")
                // Reloading here means the next show has an ad once the new request succeeds.
                loadRewardedVideoAd(context, placement)
                Utils.trackEvent("rewarded_video_closed", false)
            }

            override fun onRewardedVideoAdFailedToLoad(code: Int) {
                Timber.i("Interstitial Failed to Load under code: $code. for placement: $placement")
                // The numeric code is joined to the event name; code 3, for example, gives
                // "rewarded_video_fail_to_load3".
                Utils.trackEvent("rewarded_video_fail_to_load$code", false)
            }

            override fun onRewardedVideoAdLoaded() {
                Timber.i("Rewarded video loaded")
                instance?.listeners?.indices!!.forEach { idx ->
                    listeners[idx].let {
                        it.onRewardVideoLoaded()
                    }
                }
            }

            override fun onRewardedVideoAdOpened() {
                Timber.i("Rewarded video opened")
                Utils.trackEvent("rewarded_video_opened", false)
                        FirebaseAnalytics.getInstance(context)
                                .logEvent("rewarded_video_opened", null)
            }

            override fun onRewardedVideoStarted() {
                Timber.i("Rewarded video starts")
            }

            override fun onRewardedVideoCompleted() {
                Timber.i("Rewarded video completed")
                Utils.trackEvent("rewarded_video_completed", placement, false)
                FirebaseAnalytics.getInstance(context)
                        .logEvent("rewarded_video_completed", null)
                instance?.listeners?.indices!!.forEach { idx ->
                    listeners[idx].let {
                        it.onRewardVideoFinished()
                    }
                }
                // Runs after all listeners have been told, so each registration covers a single
                // completion.
                instance?.listeners?.clear()
            }
        }

        loadRewardedVideoAd(context, placement)
    }

    /**
     * Matches the placement string against each Placement's toString(); a placement without a
     * branch here gets an empty ad unit id and no resource lookup.
     */
    private fun getAdUnitId(context: Context, placement: String): String {
        val resources = context.resources
        return when (placement) {
            Placement.CONTACT_BLOCKING.toString() -> resources.getString(R.string.admob_contact_blocking_view_rewarded)
            Placement.SMS_CHAT.toString() -> resources.getString(R.string.admob_sms_chat_rewarded)
            Placement.PUSH_NOTIFICATION.toString() -> resources.getString(R.string.admob_push_notification_rewarded)
            Placement.EMOJI_VIEW.toString() -> resources.getString(R.string.admob_emoji_view_rewarded)
            else -> ""
        }
    }

    private fun loadRewardedVideoAd(context: Context, placement: String) {
        val builder = AdRequest.Builder()
        // The same fixed test device id is added to every request this manager makes.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        val adUnitId = getAdUnitId(context, placement)
        rewardedVideoAd.loadAd(adUnitId, builder.build())
    }

    interface RewardAdListener {
        fun onRewardVideoFinished()
        fun onRewardVideoLoaded()
    }
}
