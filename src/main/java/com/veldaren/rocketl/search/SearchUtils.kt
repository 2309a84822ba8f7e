package com.veldaren.rocketl.search

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import java.net.URLEncoder

/**
 * Turns what the user typed into the URL to open: a web address as it is, anything else as a
 * query of the chosen search engine with the tracking parameters.
 */
object SearchUtils {

    interface SearchUrlCallback {
        fun onSearchUrlReady(url: String)
    }

    /**
     * Opens the URL in this app's own browser, which the manifest declares for web pages; in any
     * browser otherwise. The source extra tells the browser which screen opened it.
     */
    @JvmStatic
    fun browserIntent(context: Context, url: String, source: String): Intent {
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("source", source)
        if (browser.setPackage(context.packageName).resolveActivity(context.packageManager) == null) {
            browser.setPackage(null)
        }
        return browser
    }

    @JvmStatic
    fun getSearchUrl(context: Context, query: String, location: String?, callback: SearchUrlCallback) {
        val text = query.trim()
        if (Patterns.WEB_URL.matcher(text).matches() && !text.contains(' ')) {
            callback.onSearchUrlReady(if (text.contains("://")) text else "http://$text")
            return
        }
        val engine = SettingsItemPresenter.getInstance(context).enabledSearchEngine
        val url = engine + URLEncoder.encode(text, "UTF-8")
        if (engine.contains("google.com") || engine.contains("bing.com") || engine.contains("duckduckgo.com")) {
            callback.onSearchUrlReady(url)
            return
        }
        Utils.getEventParams(true, object : Utils.ParamsCallback {
            override fun onReady(params: String) {
                val source = if (location == null) "" else "&location=" + URLEncoder.encode(location, "UTF-8")
                callback.onSearchUrlReady(url + params.replaceFirst('?', '&') + source)
            }
        })
    }
}
