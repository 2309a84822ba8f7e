/*
 * Builds a sectioned search feed from five LiveData sources in SearchViewModel, the launcher's
 * installed apps and one fetched ad. Each source change, each keystroke and the ad's arrival call
 * showResults, which rebuilds the whole list from the latest values rather than patching it.
 * Submitting the query or tapping a suggestion goes through search, which asks SearchUtils for the
 * results URL, saves the keyword and URL to history and opens the browser. Sponsored keywords open
 * their click URL directly, and contacts and messages open an SMS conversation.
 */
package com.veldaren.rocketl.localsearch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.localsearch.di.SearchModule
import com.veldaren.rocketl.localsearch.model.HeaderItem
import com.veldaren.rocketl.localsearch.model.SmsSearchItem
import com.veldaren.rocketl.localsearch.model.SuggestionItem
import com.veldaren.rocketl.localsearch.ui.SearchViewModel
import com.veldaren.rocketl.localsearch.ui.SuggestedHistoryViewModel
import com.veldaren.rocketl.search.SearchUtils
import com.veldaren.rocketl.util.Utils

/**
 * The local search: as the user types it lists the matching apps, the web suggestions and past
 * searches, the sponsored keywords and, in the messenger launcher, the matching contacts and
 * messages. A query, a suggestion or a keyword opens the browser on the chosen engine's results.
 */
class LocalSearchActivity : AppCompatActivity() {

    private lateinit var searchViewModel: SearchViewModel
    private lateinit var historyViewModel: SuggestedHistoryViewModel
    private lateinit var adapter: LocalSearchAdapter
    private var query = ""
    private var adUnit: AdUnit? = null
    /**
     * Read from the launching intent on each access; without the extra it is "local_search".
     */
    private val openSource: String
        get() = intent.getStringExtra(getString(R.string.search_activity_open_source_extra_key)) ?: "local_search"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_search)
        val adManager = SearchModule(this, Placement.LOCAL_SEARCH).provideAdProvider().getAdManager()
        adapter = LocalSearchAdapter(this, openSource, adManager)
        adapter.onAppClickListener = object : LocalSearchAdapter.AppClickListener {
            override fun onAppClicked(position: Int, item: AppInfo) {
                item.intent?.let { startActivity(it) }
            }
        }
        adapter.onSuggestionClickListener = object : LocalSearchAdapter.SearchSuggestionClickListener {
            // A suggestion without text searches the current query instead.
            override fun onSuggestionClicked(position: Int, item: SuggestionItem) = search(item.text ?: query)
        }
        adapter.onBuzzClickListener = object : LocalSearchAdapter.BuzzClickListener {
            override fun onBuzzClicked(position: Int, item: BuzzWordAd) = openUrl(item.clickUrl)
        }
        adapter.onContactClickListener = object : LocalSearchAdapter.ContactClickListener {
            override fun onContactClicked(position: Int, item: FavoriteContact) = openConversation(item.contactAddress)
        }
        adapter.onMessageClickListener = object : LocalSearchAdapter.MessageClickListener {
            override fun onMessageClicked(position: Int, item: SmsSearchItem) = openConversation(item.thread.address)
        }
        val results = findViewById<RecyclerView>(R.id.local_search_results)
        results.layoutManager = LinearLayoutManager(this)
        results.adapter = adapter

        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(SuggestedHistoryViewModel::class.java)
        // Every source triggers the same full rebuild, so the order in which their values arrive
        // does not matter.
        listOf(searchViewModel.getLiveDataAdp(), searchViewModel.getLiveDataGoogle(), searchViewModel.getLiveDataHistory(),
            searchViewModel.getLiveDataContacts(), searchViewModel.getLiveDataMessages()).forEach { source ->
            source.observe(this) { showResults() }
        }
        adManager.getAd(object : AdManager.AdCallback {
            override fun onAdFetched(ad: AdUnit) {
                adUnit = ad
                showResults()
            }

            // A failed fetch is ignored, and the feed then has no ad row.
            override fun onAdError(t: Throwable) {}
        })

        val input = findViewById<EditText>(R.id.local_search_query)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The query is trimmed, so text of only spaces counts as empty: no suggestions are
                // requested and showResults clears the feed.
                query = s?.toString()?.trim().orEmpty()
                if (query.isNotEmpty()) searchViewModel.searchSuggestions(query)
                showResults()
            }
        })
        input.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                // A key press arrives as a down event and an up event. Searching only on
                // ACTION_DOWN, or when there is no event, runs one search per press, while
                // returning true consumes both events.
                if (event == null || event.action == KeyEvent.ACTION_DOWN) search(query)
                true
            } else false
        }
        Utils.trackEvent("search_opened", openSource)
    }

    /** Each kind of result under its header, the ad last; nothing while the query is empty. */
    private fun showResults() {
        val items = ArrayList<SearchFeedItem>()
        if (query.isNotEmpty()) {
            // A section is added only when it has rows, with its header first.
            fun section(title: Int, color: String, rows: List<SearchFeedItem>) {
                if (rows.isEmpty()) return
                items.add(HeaderItem(getString(title), color))
                items.addAll(rows)
            }
            // App titles are matched anywhere, ignoring case, and at most MAX_APPS are shown, in
            // the list's order. With six apps whose titles contain "ma", only the first four
            // appear.
            section(R.string.local_search_apps, APPS_COLOR, LauncherApp.get(this).appInfoList
                .filter { it.title?.toString()?.contains(query, ignoreCase = true) == true }.take(MAX_APPS))
            // Past searches become suggestion rows with the search icon and go before the Google
            // suggestions in the web section.
            val history = searchViewModel.getLiveDataHistory().value.orEmpty()
                .map { SuggestionItem(it.historyUrl.orEmpty(), it.historyKeyword, R.drawable.ic_search) }
            section(R.string.local_search_web, WEB_COLOR, history + searchViewModel.getLiveDataGoogle().value.orEmpty())
            section(R.string.local_search_sponsored, SPONSORED_COLOR, searchViewModel.getLiveDataAdp().value.orEmpty())
            section(R.string.local_search_contacts, PEOPLE_COLOR, searchViewModel.getLiveDataContacts().value.orEmpty())
            section(R.string.local_search_messages, PEOPLE_COLOR, searchViewModel.getLiveDataMessages().value.orEmpty())
            // The ad, once fetched, always comes last.
            adUnit?.let { items.add(it) }
        }
        adapter.items = items
        // The list is replaced as a whole, so every row is bound again.
        adapter.notifyDataSetChanged()
    }

    private fun search(text: String) {
        // Blank text is neither tracked nor searched.
        if (text.isBlank()) return
        Utils.trackSearch(text, openSource, "local_search")
        SearchUtils.getSearchUrl(this, text, openSource, object : SearchUtils.SearchUrlCallback {
            override fun onSearchUrlReady(url: String) {
                // The keyword is saved with the URL it resolved to before the browser opens.
                historyViewModel.insertOrUpdateByKeyword(text, url)
                // Opening the browser is posted to the main thread, whichever thread delivers the
                // callback.
                runOnUiThread { openUrl(url) }
            }
        })
    }

    private fun openUrl(url: String?) {
        // A sponsored keyword without a click URL does nothing.
        if (url == null) return
        startActivity(SearchUtils.browserIntent(this, url, openSource))
    }

    private fun openConversation(address: String?) {
        // ACTION_SENDTO with an smsto: URI opens a messaging app on that address; a null address
        // does nothing.
        if (address != null) startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$address")))
    }

    companion object {
        /**
         * Contacts and messages share PEOPLE_COLOR; each color is a hex string handed to
         * HeaderItem.
         */
        private const val MAX_APPS = 4
        private const val APPS_COLOR = "#1E88E5"
        private const val WEB_COLOR = "#43A047"
        private const val SPONSORED_COLOR = "#FB8C00"
        private const val PEOPLE_COLOR = "#8E24AA"
    }
}
