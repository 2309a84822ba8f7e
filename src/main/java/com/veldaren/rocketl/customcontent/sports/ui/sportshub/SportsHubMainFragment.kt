/*
 * Shows five sports pages in a swipeable pager with matching tabs, each page a
 * SportsHubItemFragment built from a fixed tag. onCreateView must run first because it sets the
 * binding that onViewCreated then uses to wire the tabs and the pager. The adapter keeps each page
 * fragment in an array, so the pager listener can tell the previous page it is hidden and the new
 * page it is selected. A parent can also forward shown and hidden events to whichever page is
 * current.
 */
package com.veldaren.rocketl.customcontent.sports.ui.sportshub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.databinding.FragmentMainSportsHubBinding
import timber.log.Timber

class SportsHubMainFragment : Fragment() {
    private lateinit var binding: FragmentMainSportsHubBinding

    private lateinit var adapter: SportsHubItemAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_main_sports_hub,
                container,
                false)

        // Pads the top of the toolbar by the status bar height so its content sits below the
        // status bar.
        val statusBarHeight = Utilities.getStatusBarHeight(context)
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTabLayout()
        initViewPager()
    }

    private fun initTabLayout() {
        // These callbacks only log; tab switching itself is driven by the pager link set up in
        // initViewPager.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Timber.d("onTabSelected() was called for -> ${tab?.text}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Timber.d("onTabUnselected() was called")
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                Timber.d("onTabReselected() was called")
            }
        })


    }

    private fun initViewPager() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = SportsHubItemAdapter(childFragmentManager)
        // The tabs are filled from getPageTitle once the adapter is attached on the next line,
        // because setupWithViewPager watches for adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewpager)
        binding.viewpager.adapter = adapter

        // Keeps one page on each side of the current page alive.
        binding.viewpager.offscreenPageLimit = 1

        binding.viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Starts at the item that is current when the listener is registered, normally 0.
            private var previousPosition = binding.viewpager.currentItem

            override fun onPageScrollStateChanged(state: Int) {
                Timber.d("onPageScrollStateChanged(): State -> $state")
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Moving from page 0 to page 2 calls fragments[0].onContentHidden(), sets
                // previousPosition to 2, then calls fragments[2].onItemSelected().
                adapter.fragments[previousPosition]?.onContentHidden()
                previousPosition = position
                // Null until that page has been instantiated, in which case nothing is notified.
                adapter.fragments[position]?.onItemSelected()
            }
        })
    }

    /**
     * This needs initViewPager to have run first; otherwise the lateinit adapter throws.
     */
    fun onContentShown() {
        adapter.fragments[binding.viewpager.currentItem]?.onContentShown()
    }

    fun onContentHidden() {
        adapter.fragments[binding.viewpager.currentItem]?.onContentHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With this behaviour only the current page is resumed, and the other pages stop at STARTED.
     */
    inner class SportsHubItemAdapter constructor(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private val tabs = arrayOf("all",
                "nfl",
                "nba",
                "nhl",
                "mlb")

        /**
         * Its size of 5 sets the page count, and each index matches the tag at the same index in
         * tabs.
         */
        val fragments = arrayOfNulls<SportsHubItemFragment>(5)

        /**
         * Returns the cached fragment if there is one; otherwise it creates the fragment for that
         * position's tag and caches it.
         */
        override fun getItem(position: Int): Fragment {
            var fragment = fragments[position]

            if (fragment == null) {

                when (position) {
                    0 -> {
                        fragment = SportsHubItemFragment.create(tabs[position])
                    }
                    1 -> {
                        fragment = SportsHubItemFragment.create(tabs[position])
                    }
                    2 -> {
                        fragment = SportsHubItemFragment.create(tabs[position])
                    }
                    3 -> {
                        fragment = SportsHubItemFragment.create(tabs[position])
                    }
                    4 -> {
                        fragment = SportsHubItemFragment.create(tabs[position])
                    }
                    else -> fragment = SportsHubItemFragment.create("")
                }

                fragments[position] = fragment

            }

            return fragment
        }

        /**
         * After a state restore the pager can hand back a restored fragment without calling
         * getItem. Recording the returned instance here keeps the array pointing at the fragment
         * actually shown. The cast needs every page to be a SportsHubItemFragment.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            fragments[position] = item as SportsHubItemFragment
            return item
        }

        override fun getCount(): Int {
            return fragments.size
        }

        /**
         * Tab titles are the raw lowercase tags, such as "nfl".
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }

    }

}
