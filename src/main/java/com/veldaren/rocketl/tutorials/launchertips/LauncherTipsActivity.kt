/*
 * Hosts the tips tutorial. It builds five LauncherTipItemFragment pages, indexed 0 to 4, into
 * fragmentsTipList and serves them to a ViewPager2 through PagerAdapter, with a TabLayout acting
 * as a position indicator. Only page 0 is flagged to start animating. Each time scrolling settles,
 * the page-change callback resumes the current page's animation. Back moves one page left and
 * leaves the activity only from page 0, while toolbar navigation finishes the activity directly.
 */
package com.veldaren.rocketl.tutorials.launchertips

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.ActivityLauncherTipsBinding

class LauncherTipsActivity : FragmentActivity() {
    private lateinit var binding: ActivityLauncherTipsBinding
    private val fragmentsTipList = mutableListOf<LauncherTipItemFragment>()
    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher_tips)


        binding.toolbar.setNavigationOnClickListener { finish() }

        viewPager = binding.pager
        initFragmentsList()
        // This must run after initFragmentsList and before the adapter creates page 0's view,
        // because the fragment reads the flag in onViewCreated.
        fragmentsTipList[0].setStartAnimation(true)
        val pagerAdapter = PagerAdapter(this)
        viewPager.adapter = pagerAdapter
        initPageChangeListener()

        val tabLayout = binding.tlLauncherTips
        // Tabs only show the position; tapping them is disabled
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            val tabView = tab.view
            tabView.isEnabled = false
        }.attach()
    }

    override fun onBackPressed() {
        // Example: on page 3, back moves to page 2, and on page 0 it falls through to the default
        // handling.
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    /**
     * The list order must match pager positions, because the adapter returns
     * fragmentsTipList[position] and the scroll callback indexes the list by currentItem.
     */
    private fun initFragmentsList() {
        fragmentsTipList.add(tipFragment(0))
        fragmentsTipList.add(tipFragment(1))
        fragmentsTipList.add(tipFragment(2))
        fragmentsTipList.add(tipFragment(3))
        fragmentsTipList.add(tipFragment(4))
    }

    // Reuses the page fragment the adapter restored after recreation, if there is one.
    private fun tipFragment(position: Int): LauncherTipItemFragment =
        supportFragmentManager.findFragmentByTag("f$position") as? LauncherTipItemFragment
            ?: LauncherTipItemFragment.create(position)

    private fun initPageChangeListener() {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {
                // The animation resumes when a swipe settles rather than in onPageSelected.
                // currentItem stays within 0 to 4, the list's range.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    fragmentsTipList[viewPager.currentItem].startAnimation()
                }
            }
        })
    }

    private inner class PagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            // Five, the number of fragments added in initFragmentsList.
            return fragmentsTipList.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance rather than a new one, so startAnimation from the scroll
            // callback reaches the same fragment the pager displays.
            return fragmentsTipList[position]
        }
    }
}
