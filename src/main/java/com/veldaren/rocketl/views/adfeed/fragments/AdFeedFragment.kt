/*
 * Shows one category's or topic's feed under a search bar, with typed or spoken queries opening
 * results in a browser activity. The fragment owns the item list and hands that same list to both
 * the FeedAdapter and the AdFeedPresenter. The presenter changes the list and then calls back
 * here, and each callback only tells the adapter which positions changed. The host is expected to
 * call onAdFeedViewShown and to forward activity and permission results to the two handle methods,
 * because voice search depends on them.
 */
package com.veldaren.rocketl.views.adfeed.fragments

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.search.SearchUtils
import com.veldaren.rocketl.util.SearchSTT
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.EndlessRecyclerOnScrollListener
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem
import com.veldaren.rocketl.views.adfeed.presenters.AdFeedPresenter

/**
 * One page of an ad feed: a search bar over the feed of one category (or topic).
 */
class AdFeedFragment : Fragment(), AdFeedPresenter.AdFeedPresenterEvent, FeedAdapter.OnFeaturedContentListener {

    /**
     * Starts from the category argument in onCreate, and setCategory can change it later.
     */
    private var currentCategory = ""
    val category: String
        get() = currentCategory

    /**
     * This one list is shared with the adapter and the presenter. Because it is a fragment field,
     * it outlives a recreated view, so a new presenter finds the old buzz and app rows still in
     * it.
     */
    private val items = ArrayList<FeedItem>()
    private var adapter: FeedAdapter? = null
    private var presenter: AdFeedPresenter? = null
    private var searchBar: AutoCompleteTextView? = null
    private var searchSTT: SearchSTT? = null

    /**
     * Decodes the name that newInstance stored. It throws if the argument is missing or is not a
     * Placement name.
     */
    private val placement: Placement
        get() = Placement.valueOf(requireArguments().getString(ARG_PLACEMENT)!!)

    /**
     * A topic takes priority over the category. For example, newInstance(p, "sports", "cricket")
     * loads the "cricket" feed, and the category only becomes the tag when no topic was given.
     */
    private val feedTag: String
        get() = arguments?.getString(ARG_TOPIC) ?: currentCategory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentCategory = arguments?.getString(ARG_CATEGORY) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ad_feed, container, false)
        val recycler = view.findViewById<RecyclerView>(R.id.recyclerView_ad_feed)
        val layoutManager = LinearLayoutManager(requireContext())
        recycler.layoutManager = layoutManager
        adapter = FeedAdapter(requireContext(), items, placement, this)
        recycler.adapter = adapter
        // The presenter has to be created after the adapter is attached, because its constructor
        // starts loading at once and sends its notifications to that adapter.
        val presenter = AdFeedPresenter(placement, items, this, feedTag)
        this.presenter = presenter
        val endless = object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(current_page: Int) = presenter.onLoadMore()
        }
        recycler.addOnScrollListener(endless)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout_ad_feed)
        // The spinner is cleared straight away rather than when the new page arrives.
        refresh.setOnRefreshListener {
            presenter.loadFeaturedContent()
            endless.reset()
            refresh.isRefreshing = false
        }

        val bar = view.findViewById<AutoCompleteTextView>(com.veldaren.rocketl.R.id.qsbAutoCompleteTextView)
        searchBar = bar
        // Only a search action with non-blank text runs a search. Returning true consumes every
        // editor action, so blank submissions are swallowed as well.
        bar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && bar.text.isNotBlank()) search(bar.text.toString(), placement.location)
            true
        }
        val stt = SearchSTT(this)
        searchSTT = stt
        stt.setResultListener(object : SearchSTT.OnSSTResultListener {
            override fun onSuccess(results: String) {
                // Recognition is stopped before the result is typed into the bar and searched.
                stt.stop()
                bar.setText(results)
                // Spoken queries use "voice" as their location, while typed ones use the
                // placement's location.
                search(results, "voice")
            }

            override fun onFailure() = stt.stop()
            override fun onVolumeChanged(v: Double) {}
        })
        view.findViewById<View>(R.id.button_mic_ad_feed).setOnClickListener { stt.start() }
        return view
    }

    private fun search(query: String, location: String) {
        // The URL comes back through a callback. The search is tracked and the browser opened only
        // once that callback runs.
        SearchUtils.getSearchUrl(requireContext(), query, location, object : SearchUtils.SearchUrlCallback {
            override fun onSearchUrlReady(url: String) {
                // The query's location and the placement's location are tracked separately, so a
                // voice search records both "voice" and its placement.
                Utils.trackSearch(query, location, placement.location)
                val intent = KeyboardUtils.getBrowserActivityForBigKeyboard(requireContext())
                intent.data = Uri.parse(url)
                intent.putExtra("source", placement.location)
                startActivity(intent)
                // The bar is emptied once the browser activity has been started.
                searchBar?.setText("")
            }
        })
    }

    /** Shows the feed of another category. */
    fun setCategory(category: String) {
        currentCategory = category
        // When a topic was given, the feed stays on that topic, and only the category property
        // changes.
        if (arguments?.getString(ARG_TOPIC) == null) {
            presenter?.setTag(category)
        }
    }

    /**
     * shown is set before the fetches begin, so that sponsored apps arriving afterwards report
     * their impressions.
     */
    fun onAdFeedViewShown() {
        presenter?.onAdFeedViewShown()
        presenter?.loadBuzzWords()
    }

    override fun onPause() {
        super.onPause()
        // Hiding stops impression counting and unregisters the presenter from the keyword and
        // sponsored-app loaders.
        presenter?.onAdFeedViewHidden()
    }

    /** 122 carries the speech recognizer's results, searched as a voice query. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any other request code, or a cancelled recognition, is ignored.
        if (requestCode != 122 || resultCode != Activity.RESULT_OK) return
        val results = intent?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (results.isNullOrEmpty()) return
        searchSTT?.stop()
        // Only the first recognition result is used.
        searchBar?.setText(results[0])
        search(results[0], "voice")
    }

    /** 100 is the microphone permission that voice search asked for. */
    fun handleRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first grant result is checked. Voice search restarts once that permission is
        // granted.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            searchSTT?.start()
        }
    }

    /**
     * The items argument is not used here, because the adapter already holds the same list.
     */
    override fun notifyAdapterOfChange(position: Int, items: MutableList<FeedItem>) {
        adapter?.notifyItemChanged(position)
    }

    override fun notifyAdapterOfNewItem(position: Int, items: MutableList<FeedItem>) {
        adapter?.notifyItemInserted(position)
    }

    override fun notifyAdapterOfRangeInserted(startPos: Int, size: Int, items: MutableList<FeedItem>) {
        adapter?.notifyItemRangeInserted(startPos, size)
    }

    override fun notifyAdapterOfRemovedItem(position: Int, items: MutableList<FeedItem>) {
        adapter?.notifyItemRemoved(position)
    }

    override fun onFeaturedContentShown(featuredContent: FeaturedContent) {
        presenter?.onFeaturedContentShown(featuredContent)
    }

    override fun onFeaturedContentClick() {}

    companion object {
        private const val ARG_PLACEMENT = "placement"
        private const val ARG_CATEGORY = "category"
        private const val ARG_TOPIC = "topic"

        @JvmStatic
        fun newInstance(placement: Placement, category: String, topic: String?) = AdFeedFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PLACEMENT, placement.name)
                putString(ARG_CATEGORY, category)
                putString(ARG_TOPIC, topic)
            }
        }
    }
}
