/*
 * Drives an autocomplete field that rebuilds its suggestions from installed apps and
 * HistoryDatabase after every edit. Picking an app launches it, and picking a history row opens
 * its URL. Pressing search or Enter passes the text to SearchUtils.getSearchUrl, and its callback
 * opens the result. Each URL opened is recorded in HistoryDatabase before the browser intent
 * starts, and then the activity finishes. openSource comes from the launching intent or from
 * defaultOpenSource, and it goes to the adapter, the tracking calls and the browser intent.
 */
package com.veldaren.rocketl.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.util.Utils

/**
 * The search screen: as the user types it suggests installed apps and past visits; a query opens
 * the browser on the chosen engine's results, a web address opens that page.
 */
open class SearchActivity : AppCompatActivity() {

    private lateinit var searchView: AutoCompleteTextView
    private lateinit var adapter: SearchAdapter
    /**
     * Subclasses override this to tag launches whose intent lacks the extra, as
     * SearchActivityBrowser does.
     */
    protected open val defaultOpenSource = "search_activity"
    /**
     * This is read from the intent on every access rather than cached.
     */
    private val openSource: String
        get() = intent.getStringExtra(getString(R.string.search_activity_open_source_extra_key)) ?: defaultOpenSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        searchView = findViewById(R.id.search_query)!!
        adapter = SearchAdapter(this)
        adapter.setOpenSource(openSource)
        // A threshold of 1 lets the dropdown appear after one typed character.
        searchView.threshold = 1
        searchView.setAdapter(adapter)
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Suggestions, including the history query, are rebuilt on the UI thread after every
            // edit.
            override fun afterTextChanged(s: Editable?) = suggest(s?.toString().orEmpty())
        })
        searchView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                search(searchView.text.toString())
                true
            } else false
        }
        // Items are handled by type. An AppInfo without an intent does nothing, and other item
        // kinds are ignored.
        searchView.setOnItemClickListener { _, _, position, _ ->
            when (val item = adapter.getItem(position)) {
                is AppInfo -> item.intent?.let { startActivity(it) }
                is HistoryItem -> openUrl(item.url, item.title)
            }
        }
        Utils.trackEvent("search_opened", openSource)
    }

    /** The apps whose name holds the text, then the past visits that hold it. */
    private fun suggest(text: String) {
        // Blank text clears the list instead of matching every app.
        if (text.isBlank()) {
            adapter.setItems(null)
            return
        }
        val items = ArrayList<SearchFeedItem>()
        // Apps come first, at most MAX_APPS of them (4), then up to MAX_HISTORY history rows (5),
        // so the list holds at most 9 items.
        LauncherApp.get(this).appInfoList
            .filter { it.title?.toString()?.contains(text, ignoreCase = true) == true }
            .take(MAX_APPS)
            .forEach { items.add(it) }
        items.addAll(HistoryDatabase.getInstance(this).findItemsContaining(text, MAX_HISTORY))
        adapter.setItems(items)
    }

    fun search(query: String) {
        // Blank queries stop here, before any tracking.
        if (query.isBlank()) return
        Utils.trackSearch(query, openSource, "search_activity")
        SearchUtils.getSearchUrl(this, query, openSource, object : SearchUtils.SearchUrlCallback {
            override fun onSearchUrlReady(url: String) {
                // runOnUiThread runs at once when getSearchUrl answers synchronously on the UI
                // thread; otherwise the open is posted there.
                runOnUiThread { openUrl(url, query) }
            }
        })
    }

    private fun openUrl(url: String, title: String?) {
        // The visit is recorded before the launch, so the URL appears as a suggestion next time.
        // For searches, the query serves as the title.
        HistoryDatabase.getInstance(this).visitHistoryItem(url, title)
        startActivity(SearchUtils.browserIntent(this, url, openSource).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Finishing removes the search screen, so going back from the browser does not return to
        // it.
        finish()
    }

    companion object {
        private const val MAX_APPS = 4
        private const val MAX_HISTORY = 5
    }
}
