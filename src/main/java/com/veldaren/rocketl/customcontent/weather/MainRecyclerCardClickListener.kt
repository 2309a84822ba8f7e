/*
 * Handles weather card clicks from the feed adapter. An alert click drops the row at position 1
 * when that row's view type is 13, and a radar click does nothing. The list changes at once, while
 * the adapter is notified on the main UI coroutine scope.
 */
package com.veldaren.rocketl.customcontent.weather

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.PrintWriter
import java.io.StringWriter

import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter

import kotlinx.coroutines.launch

internal class MainRecyclerCardClickListener internal constructor(private val weatherView: MaterialWeatherView) : FeedAdapter.WeatherCardClickListener {
    override fun alertCardClicked() {
        // Remove the item at position 1 when it is of view type 13
        if (weatherView.recyclerAdapter.getItemViewType(1) == 13) {
            weatherView.items.removeAt(1)

            weatherView.mainUIScope.launch {
                try {
                    weatherView.recyclerAdapter.notifyItemRemoved(1)
                } catch (e: Exception) {
                    // The stack trace is written into a string so Crashlytics records it as a log
                    // entry instead of the exception propagating.
                    val sw = StringWriter()
                    e.printStackTrace(PrintWriter(sw))
                    val exceptionAsString = sw.toString()
                    FirebaseCrashlytics.getInstance().log(exceptionAsString)
                }
            }
        }
    }

    override fun radarCardClicked() {
    }
}
