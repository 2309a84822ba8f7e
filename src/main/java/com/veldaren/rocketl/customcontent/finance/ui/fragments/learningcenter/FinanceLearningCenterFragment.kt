package com.veldaren.rocketl.customcontent.finance.ui.fragments.learningcenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.finance.data.learningcenter.CourseListing
import com.veldaren.rocketl.customcontent.finance.data.learningcenter.CourseListingAdapter
import com.veldaren.rocketl.databinding.FragmentFinanceLearnBinding

/**
 * The finance panel's learning center: its topic and level choices over the grid of courses.
 */
class FinanceLearningCenterFragment : Fragment() {

    /** The courses on offer; the app ships none. */
    private val courses = ArrayList<CourseListing>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentFinanceLearnBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_finance_learn, container, false)
        binding.financeLearnGrid.adapter = CourseListingAdapter(requireContext(), courses)
        return binding.root
    }
}
