/*
 * Places an AdFeedView, built for the shield search placement with the single category "Trending",
 * in the fragment's container. The fragment keeps the view so the host's onContentShown can tell
 * the feed it is on screen.
 */
package com.veldaren.rocketl.customcontent.shield.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.databinding.FragmentShieldSearchBinding
import com.veldaren.rocketl.views.adfeed.AdFeedView

/**
 * The shield panel's news page: the trending feed under the shield's own placement.
 */
class ShieldSearchFragment : Fragment() {

    /**
     * Null until onCreateView runs, so an earlier onContentShown does nothing.
     */
    private var adFeedView: AdFeedView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShieldSearchBinding.inflate(inflater, container, false)
        val feed = AdFeedView(requireContext(), Placement.SHIELD_SEARCH, listOf("Trending"), null)
        binding.shieldSearchFeedContainer.addView(feed)
        adFeedView = feed
        return binding.root
    }

    fun onContentShown() {
        adFeedView?.onAdFeedShown()
    }
}
