package com.veldaren.rocketl.customcontent.finance.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.views.adfeed.AdFeedView

/**
 * The finance panel's news page: the trending feed under the finance placement.
 */
class FinanceSearchFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AdFeedView(requireContext(), Placement.FINANCE_SEARCH, listOf("Trending"), null)
}
