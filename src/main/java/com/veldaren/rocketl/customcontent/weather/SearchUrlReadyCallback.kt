/*
 * Receives a ready search URL and records the search when the URL contains google.com. It then
 * parses the URL into a Uri on the IO scheduler and hands the result to SearchResultConsumer on
 * the main thread. Errors go to SearchErrorLogger.
 */
package com.veldaren.rocketl.customcontent.weather

import android.net.Uri

import com.veldaren.rocketl.search.SearchUtils
import com.veldaren.rocketl.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class SearchUrlReadyCallback internal constructor(internal val weatherView: MaterialWeatherView, private val query: String, internal val location: String, internal val openSource: String) : SearchUtils.SearchUrlCallback {

    override fun onSearchUrlReady(url: String) {
        // fromCallable defers the tracking and parsing until subscription, so both run on the IO
        // thread.
        Observable.fromCallable {
            if (url.contains("google.com")) {
                Utils.trackSearch(query, location, openSource)
            }
            Uri.parse(url)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                SearchResultConsumer(this@SearchUrlReadyCallback),
                SearchErrorLogger
            )

    }
}
