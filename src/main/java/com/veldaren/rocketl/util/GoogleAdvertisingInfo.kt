/*
 * Wraps the blocking advertising ID lookup in an Observable that defers it until subscription,
 * runs it on the IO scheduler and emits the ID once.
 */
package com.veldaren.rocketl.util

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.veldaren.rocketl.LauncherApp
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object GoogleAdvertisingInfo {
    fun getAdIdObservable(): Observable<String> {
        return Observable.defer {
            Timber.tag(GoogleAdvertisingInfo::class.java.simpleName)
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(LauncherApp.application)
            Observable.just(adInfo.id)
        }.subscribeOn(Schedulers.io())
    }
}
