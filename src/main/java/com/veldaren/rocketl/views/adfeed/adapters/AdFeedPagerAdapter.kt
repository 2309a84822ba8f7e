/*
 * Gives a FragmentStatePagerAdapter one AdFeedFragment per category, created once at construction
 * in list order. getItem, getCount and getPageTitle all read that single list. As a result, page i
 * is the fragment for categories[i], and its title is that fragment's category.
 */
package com.veldaren.rocketl.views.adfeed.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.views.adfeed.fragments.AdFeedFragment

class AdFeedPagerAdapter(fragmentManager: FragmentManager, private val openSource: Placement, private val categories: List<String>,private val topic:String?):
        FragmentStatePagerAdapter(fragmentManager) {
    /**
     * getItem returns the same instance each time for a position, and AdFeedView relies on that to
     * reach the current page's fragment.
     */
    private val registeredFragments = ArrayList<AdFeedFragment>()

    override fun getItem(position: Int): Fragment {
        return registeredFragments[position]
    }

    override fun getCount() = registeredFragments.size

    override fun getPageTitle(position: Int): CharSequence? {
        return  registeredFragments[position].category
    }

    /**
     * Initializers run in declaration order, so registeredFragments must be declared above this
     * block, or it would still be null here.
     */
    init {
        categoriesToFragments(categories)
    }

    private fun categoriesToFragments(categories: List<String>) {
        for(category in categories) {
            registeredFragments.add(AdFeedFragment.newInstance(openSource, category,topic))
        }
    }
}
