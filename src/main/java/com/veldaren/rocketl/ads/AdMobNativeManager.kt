/*
 * Fetches AdMob native ads for one placement and hands them to an AdManager.AdCallback on the main
 * thread. getAd creates a PublishSubject that forwards each fetched unit or load error to the
 * callback. It then starts a periodic timer whose observer builds a fresh AdLoader on every tick
 * and starts a load. The loader's native-ad callback pushes AdMobAdUnit objects into the subject
 * from a background task. Its AdListener reports impressions, clicks and failures through
 * Utils.trackEvent. The subject, its subscription, the current loader and the timer subscription
 * are shared fields that getAd resets and destroy disposes.
 */
package com.veldaren.rocketl.ads

import android.app.Application
import android.os.AsyncTask

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * appContext supplies resources and the loader context, placement picks the ad unit id and is
 * attached to tracked events, and adMobImpressionUrl is passed into every AdMobAdUnit this manager
 * creates.
 */
class AdMobNativeManager(val appContext: Application, val placement: Placement, val adMobImpressionUrl: String?) : AdManager() {
    /**
     * Replaced on each getAd call; once it has completed, timer ticks return without loading.
     */
    private var subject: PublishSubject<AdUnit>? = null
    /**
     * Links the subject to the callback; disposed when getAd abandons a loading request and in
     * destroy.
     */
    private var subjectDisposable: Disposable? = null
    /**
     * Holds the loader from the latest tick; the native-ad callback reads it to decide whether to
     * complete the subject.
     */
    private var adLoader: AdLoader? = null
    /**
     * Holds the timer subscription; once destroy has disposed it, anything added later is disposed
     * at once, so a getAd call after destroy starts no timer.
     */
    private val disposables = CompositeDisposable()
    private var experimentManager: ExperimentManager = LauncherAppState.getInstance().experimentManager
    private val settingsItemPresenter = SettingsItemPresenter.getInstance(appContext)

    override fun getAd(callback: AdManager.AdCallback) {
        // A request still in flight is abandoned before starting a new one
        if (adLoader?.isLoading == true) {
            subject = null
            subjectDisposable?.dispose()
            subjectDisposable = null
            adLoader = null
        }

        // An error passed to the subject reaches onAdError and terminates the subject, so later
        // onNext calls from loaders are dropped until getAd builds a new subject.
        subject = PublishSubject.create()
        subjectDisposable = subject!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { adUnit ->
                            callback.onAdFetched(adUnit)
                        },
                        { error ->
                            callback.onAdError(error)
                        })

        // The first load starts at once, then repeats every 2 hours. Each getAd call replaces the
        // previous timer, and destroy() stops it.
        disposables.clear()
        disposables.add(Observable.interval(0, 2, TimeUnit.HOURS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getAdObserver()))
    }

    private fun getAdObserver(): DisposableObserver<Long> {
        return object : DisposableObserver<Long>() {
            override fun onNext(t: Long) {
                // A tick delivered after this observer is disposed, or after the subject has
                // completed, must not start a new load.
                if (isDisposed || subject?.hasComplete() == true) {
                    return
                }
                // The config map gets the placement's location under "placement" and is then
                // reused by the impression and click events below.
                val attributes = experimentManager.getConfigMap()
                attributes["placement"] = placement.location
                // Resolved once per tick for the loader; the failure event reports this same id.
                val adUnitId = getAdUnitId(placement)
                val builder: AdLoader.Builder = AdLoader.Builder(appContext, adUnitId)
                builder.forUnifiedNativeAd { ad ->
                    AsyncTask.execute {
                        Timber.i("Fetched %s", ad.headline)
                        subject?.onNext(AdMobAdUnit(ad, adMobImpressionUrl, this@AdMobNativeManager))
                        val loader = adLoader
                        // The subject completes only once the current loader has nothing left
                        // loading. After that, later ticks load nothing until getAd
                        // creates a new subject.
                        if (loader == null || !loader.isLoading) {
                            subject?.onComplete()
                        }
                    }
                }
                val listener = object : AdListener() {
                    override fun onAdImpression() {
                        super.onAdImpression()
                        Timber.i("Recording Admob Impression")

                        // getAdUnitId is evaluated again here, at event time, so the tracked id
                        // follows the launcher and ad-free state at that moment rather than at
                        // load time.
                        Utils.trackEvent(
                                "native_impression",
                                getAdUnitId(placement),
                                attributes,
                                false
                        )
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Timber.i("Admob ad clicked")

                        Utils.trackEvent(
                                "native_clicked",
                                getAdUnitId(placement),
                                attributes,
                                false
                        )

                        FirebaseAnalytics.getInstance(appContext)
                                .logEvent("native_clicked", null)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        // Only the access launcher sends the failure event; logging and the
                        // subject error happen on every launcher.
                        if (LauncherUtils.isAccessLauncher()) {
                            Utils.trackEvent(
                                    "native_ad_loader_failed",
                                    null,
                                    mapOf("ad_id" to adUnitId, "error_code" to errorCode.toString()),
                                    false
                            )
                        }
                        val errorMessage = "AdLoader failed with error code $errorCode"
                        Timber.e(errorMessage)
                        subject?.onError(Throwable(errorMessage))
                    }
                }
                builder.withAdListener(listener)
                // Asks the SDK to return image asset URLs rather than loaded images.
                val options = NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build()
                builder.withNativeAdOptions(options)
                // Each tick overwrites the field, but callbacks from earlier loaders still push
                // into the current subject.
                adLoader = builder.build()
                val adRequestBuilder = AdRequest.Builder()
                adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                val request = adRequestBuilder.build()
                adLoader?.loadAd(request)
            }

            /**
             * Only the timer stream's own termination reaches these two methods; ad load errors go
             * through the subject instead.
             */
            override fun onError(t: Throwable) {
                Timber.e(" onError : %s", t.message)
            }

            override fun onComplete() {
                Timber.i(" onComplete")
            }
        }
    }

    /**
     * Maps a placement to its ad unit string resource. For example, STORE resolves
     * admob_store_native_unit_id, while UNIQUE_CONTENT picks the CTA or plain id from the
     * experiment flag. Placements not listed keep the initial value.
     */
    fun getAdUnitId(placement: Placement): String {
        var adUnitId = ""

        // On the messenger launcher with ad-free enabled, and on the shield launcher, the initial
        // value is returned without any resource lookup.
        if (LauncherUtils.isMessengerLauncher() && settingsItemPresenter.isAdFree()) {
            return adUnitId
        }

        if (LauncherUtils.isShieldLauncher()) {
            return adUnitId
        }

        with(appContext.resources) {
            when (placement) {
                Placement.HOME_BUTTON_SEARCH -> adUnitId = getString(R.string.admob_home_button_search_native_unit_id)
                Placement.NOTIFICATION_PANEL -> adUnitId = getString(R.string.admob_notif_panel_native_unit_id)
                Placement.APPS_DRAWER -> adUnitId = getString(R.string.admob_apps_drawer_native_unit_id)
                Placement.STORE -> adUnitId = getString(R.string.admob_store_native_unit_id)
                Placement.WEATHER_TAB -> adUnitId = getString(R.string.admob_weather_tab_native_unit_id)
                Placement.NEWS_TAB -> adUnitId = getString(R.string.admob_news_tab_native_unit_id)
                Placement.OAUTH_FALLBACK -> adUnitId = getString(R.string.admob_oauth_fallback_native_unit_id)
                Placement.SEARCH -> adUnitId = getString(R.string.admob_search_native_unit_id)
                Placement.UNIQUE_CONTENT -> adUnitId = when (LauncherAppState.getInstance().experimentManager.shouldShowCustomContentNativeAdUnitCta()) {
                    true -> getString(R.string.admob_unique_content_native_unit_cta_id)
                    false -> getString(R.string.admob_unique_content_native_unit_id)
                }
                else -> {
                }
            }
        }
        return adUnitId
    }

    /**
     * Stops delivery to the callback and the periodic loads.
     */
    override fun destroy() {
        subjectDisposable?.dispose()

        disposables.dispose()
    }

    override fun recordImpression(adUnit: AdUnit) {
    }

}
