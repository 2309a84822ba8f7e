package com.veldaren.rocketl.customcontent.weather

import android.net.Uri
import io.reactivex.functions.Consumer
import timber.log.Timber

/** Opens the weather panel's search once its address is ready. */
internal class SearchResultConsumer(private val callback: SearchUrlReadyCallback) : Consumer<Uri> {
    override fun accept(uri: Uri) {
        callback.weatherView.search(uri, callback.openSource, callback.location)
    }
}

/** Logs a search of the weather panel that failed. */
internal object SearchErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
