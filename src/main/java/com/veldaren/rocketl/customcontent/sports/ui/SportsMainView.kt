/*
 * A right-swipe content screen that shows four sports tabs in a view pager driven by a bottom
 * navigation bar. Each constructor stores the context and calls initView, which inflates the
 * layout, adjusts it for the display cutout and software keys, wires the nav bar and attaches a
 * pager adapter built on the MainLauncher activity's fragment manager. The adapter creates tab
 * fragments lazily and keeps the home, camera and search ones in fields. The shown and hidden
 * callbacks read those fields to pass visibility to the selected home or camera tab.
 */
package com.veldaren.rocketl.customcontent.sports.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.base.RxRightSwipeContentView
import com.veldaren.rocketl.customcontent.sports.ui.fancam.FanCamMainFragment
import com.veldaren.rocketl.customcontent.sports.ui.scores.SportsScoresFragment
import com.veldaren.rocketl.customcontent.sports.ui.search.SportsSearchFragment
import com.veldaren.rocketl.customcontent.sports.ui.sportshub.SportsHubMainFragment
import com.veldaren.rocketl.databinding.LayoutSportsMainViewBinding
import com.veldaren.rocketl.util.DisplayCutoutSupport
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class SportsMainView : RxRightSwipeContentView {

    constructor(context: Context) : super(context) {
        _context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        _context = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        _context = context
        initView()
    }

    /**
     * Assigned in every constructor before initView runs, because initView reads it.
     */
    private val _context: Context

    /**
     * Set only in initView; if inflation throws, the error is logged and this stays uninitialized.
     */
    private lateinit var binding: LayoutSportsMainViewBinding

    private var adapter: SportsViewPagerAdapter? = null

    private var sportsHubMainFragment: SportsHubMainFragment? = null
    private var fanCamMainFragment: FanCamMainFragment? = null
    private var sportsSearchFragment: SportsSearchFragment? = null

    /**
     * Fixed negative id for this custom screen.
     */
    override fun getCustomScreenId(): Long {
        return -310L
    }

    override fun onContentShown(isContentScreen: Boolean): Boolean {
        Utils.trackEvent("sports_main_view_shown")
        // Only the fragment of the selected home or camera tab is notified. The camera tab is
        // also notified from the nav listener when it is selected.
        when(binding.bottomNav.selectedItemId) {
            R.id.sports_camera -> fanCamMainFragment?.onContentShown()
            R.id.sports_home -> sportsHubMainFragment?.onContentShown()
        }
        return super.onContentShown(isContentScreen)
    }

    /**
     * Mirrors onContentShown: only the selected home or camera fragment is told. Leaving the
     * camera tab through the nav bar does not call this.
     */
    override fun onContentHidden(): Boolean {
        when(binding.bottomNav.selectedItemId) {
            R.id.sports_camera -> fanCamMainFragment?.onContentHidden()
            R.id.sports_home -> sportsHubMainFragment?.onContentHidden()
        }
        return super.onContentHidden()
    }

    /**
     * Empty override, so calls to invalidate on this view never reach View's redraw request.
     */
    override fun invalidate() {
    }

    override fun getType(): String {
        return "sports"
    }

    /**
     * The left and right fifths go to the parent. With widthPixels 1080 the bounds are 216 and
     * 864, using integer division. In the middle band the parent is blocked only while the home
     * tab is selected. The return value is always the superclass result.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        resources.displayMetrics.let {
            // Touches near the screen edges are left to the parent
            if (ev.rawX < it.widthPixels / 5 || ev.rawX > it.widthPixels * 4 / 5)
                parent.requestDisallowInterceptTouchEvent(false)
            else {
                if (binding.bottomNav.selectedItemId != R.id.sports_home) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun initView() {
        try {
            // Inflates the layout and attaches it to this view.
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(_context),
                R.layout.layout_sports_main_view,
                this, true
            )
            // The context must be MainLauncher; any other context fails this cast, and the catch
            // below only logs it.
            binding.lifecycleOwner = _context as MainLauncher
            adjustLayout()
            initBottomNav()

            adapter = SportsViewPagerAdapter((_context as MainLauncher).supportFragmentManager)
            binding.viewpager.adapter = adapter
        }catch (e: Exception) {
            Timber.e(e, "SportsMainView - initView(): Exception -> ${e.localizedMessage}")
        }
    }

    /**
     * Maps the four menu ids to pager pages 0 to 3; only the home page change is animated.
     * Returning true keeps the tapped item selected.
     */
    private fun initBottomNav() {
        binding.bottomNav.setOnNavigationItemSelectedListener (object : BottomNavigationView.OnNavigationItemSelectedListener{
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when(item.itemId) {
                    R.id.sports_home -> binding.viewpager.setCurrentItem(0, true)
                    R.id.sports_scores -> binding.viewpager.setCurrentItem(1, false)
                    R.id.sports_camera -> {
                        binding.viewpager.setCurrentItem(2, false)
                        // Uses the field, which stays null until the adapter has built page 2.
                        fanCamMainFragment?.onContentShown()
                    }
                    R.id.sports_news -> binding.viewpager.setCurrentItem(3, false)
                }
                return true
            }
        })
    }

    private fun adjustLayout() {
        DisplayCutoutSupport.notchSupport(binding.root, binding.statusBar)
        // Shows the bottom spacer only when the device has software keys.
        if (hasSoftwareKeys(_context)) {
            binding.bottomSoftKeys.visibility = View.VISIBLE
        } else binding.bottomSoftKeys.visibility = View.GONE
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is resumed.
     * Fragments are cached per position.
     */
    inner class SportsViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragmentList = arrayOfNulls<Fragment>(4)
        override fun getItem(position: Int): Fragment {
            // On first request for a position, creates its fragment. Positions 0, 2 and 3 also
            // publish it to the view's fields for visibility forwarding.
            if (fragmentList[position] == null) {
                when (position) {
                    0 -> {
                        fragmentList[0] = SportsHubMainFragment()
                        sportsHubMainFragment = fragmentList[0] as SportsHubMainFragment
                    }
                    1 -> fragmentList[1] = SportsScoresFragment()
                    2 -> {
                        fragmentList[2] = FanCamMainFragment()
                        fanCamMainFragment = fragmentList[2] as FanCamMainFragment
                    }
                    3 -> {
                        fragmentList[3] = SportsSearchFragment()
                        sportsSearchFragment = fragmentList[3] as SportsSearchFragment
                    }
                }
            }
            // A position outside 0 to 3 throws on the array access.
            return fragmentList[position]!!
        }

        /**
         * Four pages, one per bottom navigation item.
         */
        override fun getCount(): Int {
            return fragmentList.size
        }
    }

    companion object
}
