/*
 * Shows one filtered tab of the sports hub as a scrolling list, fed by a view model and rendered
 * through a content feed controller. The filter string goes from create() into the arguments, is
 * read in onCreate, and is then handed to the view model, which loads the feed. The view model's
 * LiveData results are pushed into the controller, whose adapter backs the RecyclerView. The ad
 * managers are built before the controller, because the controller takes the ad manager when it is
 * created. The visibility flag, toggled by the shown, hidden and selected callbacks, decides
 * whether impressions are reported.
 */
package com.veldaren.rocketl.customcontent.sports.ui.sportshub

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.AdpAdManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.sports.data.controller.ContentFeedController
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedObject
import com.veldaren.rocketl.databinding.FragmentSportsHubItemBinding
import timber.log.Timber

class SportsHubItemFragment : Fragment(), ContentFeedController.OnContentListener {
    private lateinit var viewModel: SportsHubViewModel
    private lateinit var binding: FragmentSportsHubItemBinding
    private var filterTag: String? = null
    internal var contentFeedController: ContentFeedController? = null
    private var adManager: AdManager? = null
    private var admobInterstitialManager: AdmobInterstitialManager? = null
    /**
     * Starts false, so impression callbacks that arrive before onContentShown or onItemSelected
     * are dropped, not deferred.
     */
    private var isFragmentVisible: Boolean = false
    /**
     * Content ids already reported. The set is never cleared, so a pull-to-refresh does not report
     * items that were already seen.
     */
    private var impressionSet = mutableSetOf<String>()

    companion object {
        fun create(sportsFilter: String): SportsHubItemFragment {
            val frag = SportsHubItemFragment()
            val args = Bundle()
            args.putString("filter", sportsFilter)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the fragment was built without create(), and that null is passed on to
        // the view model as the filter.
        filterTag = arguments?.getString("filter")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView(): Coming from TAB -> $filterTag")
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sports_hub_item,
            container,
            false
        )

        // Scoped to this fragment, so each tab instance gets its own view model and filter.
        viewModel = ViewModelProvider(
            this,
            SportsHubViewModelFactory(LauncherApp.application as LauncherApp)
        )
            .get(SportsHubViewModel::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The controller copies adManager only at construction, and initAdapter
        // never rebuilds an existing controller, so a null manager at that point would stay null.
        initAds()
        initAdapter()
        viewModel.filterTag.value = filterTag

        viewModel.getContentFeedResult(filterTag)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SportsHubItemFragment.context)
            adapter = contentFeedController?.adapter
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The controller normally exists already, so this call does nothing unless it was
            // never created.
            initAdapter()
            viewModel.refresh()

            // After 300 ms, ads are requested only if the RecyclerView is not in the middle of a
            // layout pass. The refresh spinner is stopped in either case.
            Handler().postDelayed(Runnable {
                if (!binding.recyclerView.isComputingLayout()) {
                    contentFeedController?.getAds()
                }
                binding.swipeRefreshLayout.isRefreshing = false
            }, 300)
        }

        binding.fabToTop.setOnClickListener {
            binding.recyclerView.smoothScrollToPosition(0)
            binding.fabToTop.hide()
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Returns true while the list can still move up. For example, after scrolling down
                // three rows the button shows, and back at row zero it hides.
                if (binding.recyclerView.canScrollVertically(-1)) {
                    binding.fabToTop.show()
                } else {
                    binding.fabToTop.hide()
                }
            }
        })

        viewModel.contentFeed.observe(viewLifecycleOwner, Observer {
            contentFeedController?.submitList(it)
        })
    }

    override fun onFeaturedClick(isFeatured: Boolean) {
        if (isFeatured) admobInterstitialManager?.show()
    }

    override fun onContentImpressionCall(contentFeedObject: ContentFeedObject) {
        // If the same contentId arrives twice while visible, the second call finds it in the set
        // and skips the URL call. An id seen while hidden is not recorded, so it can still be
        // reported later.
        if (isFragmentVisible && !impressionSet.contains(contentFeedObject.contentId)) {
            impressionSet.add(contentFeedObject.contentId)
            viewModel.callImpression(contentFeedObject.impressionUrl)
        }
    }

    fun onContentShown() {
        isFragmentVisible = true
    }

    fun onContentHidden() {
        isFragmentVisible = false
    }

    /**
     * Also marks the tab visible, then requests ads and jumps to the top without animation.
     */
    fun onItemSelected() {
        isFragmentVisible = true
        Timber.d("onItemSelected()");
        contentFeedController?.getAds()
        binding.recyclerView.scrollToPosition(0)
    }

    private fun initAds() {
        // Rebuilds both managers if either one is missing. With no attached context, both stay
        // null.
        if (adManager == null || admobInterstitialManager == null) {
            context?.let { ctx ->
                adManager = AdpAdManager(
                    ctx,
                    Placement.SPORTS_HUB
                )
                admobInterstitialManager = AdmobInterstitialManager(ctx, Placement.SPORTS_HUB)
            }
        }
    }

    internal fun initAdapter() {
        // The controller is created once per fragment instance, with this fragment as its
        // listener, and it requests ads immediately.
        if (contentFeedController == null) {
            contentFeedController = ContentFeedController(this).apply {
                sportsAdManager = adManager
                getAds()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
