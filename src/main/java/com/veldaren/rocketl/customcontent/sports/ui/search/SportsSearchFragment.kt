/*
 * Shows a single ad feed view for the sports search placement, with "Trending" as the only entry
 * in its list, inside a plain FrameLayout.
 */
package com.veldaren.rocketl.customcontent.sports.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.views.adfeed.AdFeedView

/**
 * The sports panel's news page: the trending feed under the sports news placement.
 */
class SportsSearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // A new feed view is built each time the view is created, so it is released along with
            // the fragment's view.
            addView(AdFeedView(requireContext(), Placement.SPORTS_SEARCH, listOf("Trending"), null))
        }
}
