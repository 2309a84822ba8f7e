/*
 * Shows a three-page finance screen in a ViewPager2 whose swiping is turned off, so only the
 * bottom navigation changes pages, and a side drawer offers security settings and a rating dialog.
 * The pager adapter creates each page once and caches it in fragmentsList, which is also how
 * onContentShown and onContentHidden reach the watchlist page. Each page change goes through the
 * page-change callback, which sets the toolbar title.
 */
package com.veldaren.rocketl.customcontent.finance.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.finance.ui.fragments.learningcenter.FinanceLearningCenterFragment
import com.veldaren.rocketl.customcontent.finance.ui.fragments.watchlist.FinanceWatchListFragment
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity
import com.veldaren.rocketl.databinding.FragmentFinanceMainBinding
import com.veldaren.rocketl.ratings.RateUsDialogFragment
import com.veldaren.rocketl.ratings.StoreRateUsListener
import com.veldaren.rocketl.util.Utils

class FinanceMainFragment : Fragment() {

    private lateinit var binding: FragmentFinanceMainBinding

    /**
     * Page cache indexed by pager position: 0 learning center, 1 watchlist, 2
     * FinanceSearchFragment. Its size is the adapter's item count, so adding a page means growing
     * this array and the when branches in createFragment and onPageSelected. An entry stays null
     * until the adapter first asks for that page.
     */
    private val fragmentsList = arrayOfNulls<Fragment>(3)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint statusBarColor. The !! throws if the fragment is not attached to an
        // activity.
        this.activity!!.window.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = this.activity!!.resources.getColor(R.color.finance_background)
        }
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_finance_main, container, false)
        // Lets LiveData bound in the layout update with this fragment's lifecycle.
        binding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = FinanceMainStatePagerAdapter(this)
        binding.financeMainPager.adapter = adapter
        // With swiping off, a page changes only through the setCurrentItem calls in the nav
        // methods below.
        binding.financeMainPager.isUserInputEnabled = false

        binding.financeMainMenuBtn.setOnClickListener {
            binding.financeMainDrawer.openDrawer(Gravity.START)
        }

        initViewPager()
        initBottomNav()
        setMenuOptions()
    }

    private fun initViewPager() {
        binding.financeMainPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Tapping the watchlist item calls setCurrentItem(1), which reaches this callback and
            // sets the title to "Watchlist". Position 2 is titled "News" even though it holds
            // FinanceSearchFragment.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        binding.financeMainToolbarTitle.text = "Learning"
                    }
                    1 -> {
                        binding.financeMainToolbarTitle.text = "Watchlist"
                    }
                    2 -> {
                        binding.financeMainToolbarTitle.text = "News"
                    }
                }
            }
        })
    }

    private fun initBottomNav() {
        binding.financeMainBottomNav.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.finance_bottom_nav_learn -> {
                    navToLearningCenter()
                }
                R.id.finance_bottom_nav_news -> {
                    navToNews()
                }
                R.id.finance_bottom_nav_watchlist -> {
                    navToWatchlist()
                }
            }
            // Returning true marks the tapped item as selected, even for an id that matches none
            // of the branches.
            true
        }
    }

    /**
     * Reapplies the finance status bar color, which other screens may have changed. The call is
     * forwarded only if the adapter has already created the watchlist page. The cast depends on
     * createFragment always putting a FinanceWatchListFragment at index 1.
     */
    fun onContentShown() {
        this.activity!!.window.let {
            it.statusBarColor = this.activity!!.resources.getColor(R.color.finance_background)
        }
        fragmentsList[1]?.let { (it as FinanceWatchListFragment).onContentShown() }
    }

    fun onContentHidden() {
        fragmentsList[1]?.let { (it as FinanceWatchListFragment).onContentHidden() }
    }

    private fun navToWatchlist() {
        binding.financeMainPager.setCurrentItem(1, true)
    }

    /**
     * Public, unlike the other two nav methods, so code outside this fragment can switch to
     * position 2.
     */
    fun navToNews() {
        binding.financeMainPager.setCurrentItem(2, true)
    }

    private fun navToLearningCenter() {
        binding.financeMainPager.setCurrentItem(0, true)
    }

    private fun setMenuOptions() {
        binding.financeMainSecuritySettingsNav.setOnClickListener {
            binding.financeMainDrawer.closeDrawer(Gravity.START)
            Utils.trackEvent("finance_settings_clicked")
            // The cast requires the hosting context to be an Activity.
            val intent = Intent(context, SecuritySettingsActivity::class.java)
            (context as Activity).startActivity(intent)
        }

        binding.financeMainRatingsNav.setOnClickListener {
            binding.financeMainDrawer.closeDrawer(Gravity.START)
            val dialog = RateUsDialogFragment.create()
            // The listener is attached before the dialog is shown, so it is in place for the first
            // user action.
            dialog.onRateUsDialogListener = StoreRateUsListener(requireContext(), dialog)
            dialog.show(childFragmentManager, "ratingDialog")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class FinanceMainStatePagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount() = fragmentsList.size

        /**
         * Positions come from getItemCount, so only 0 to 2 reach this method. A later request for
         * the same position returns the cached instance, which keeps fragmentsList and the pager
         * on the same objects.
         */
        override fun createFragment(position: Int): Fragment {
            if (fragmentsList[position] == null) {
                fragmentsList[position] = when (position) {
                    0 -> FinanceLearningCenterFragment()
                    1 -> FinanceWatchListFragment()
                    2 -> FinanceSearchFragment()
                    else -> null
                }
            }
            return fragmentsList[position]!!
        }
    }
}
