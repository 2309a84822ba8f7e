/*
 * A swipe-in launcher panel that hosts two pages in a ViewPager: page 0 is a ShieldSearchFragment
 * shown under the title "News", and page 1 is an AppLockFragment shown under "App Lock". Both
 * constructors store the context and call initView, which inflates the data-bound layout, attaches
 * the pager adapter, and wires up the drawer, the bottom navigation and the menu entries. The
 * pager and the bottom navigation keep each other in step, because each one's listener moves the
 * other. The panel's shown, hidden and activity-result callbacks are forwarded to whichever
 * fragments the adapter has created so far.
 */
package com.veldaren.rocketl.customcontent.shield.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.shield.ui.activities.SecuritySettingsActivity
import com.veldaren.rocketl.customcontent.shield.ui.fragments.AppLockFragment
import com.veldaren.rocketl.customcontent.shield.ui.fragments.ShieldSearchFragment
import com.veldaren.rocketl.databinding.LayoutShieldMainViewBinding
import com.veldaren.rocketl.ratings.RateUsDialogFragment
import com.veldaren.rocketl.ratings.StoreRateUsListener
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

class ShieldMainView : RightSwipeContentView {
    private lateinit var binding: LayoutShieldMainViewBinding
    private var appLockFragment: AppLockFragment? = null
    private var rateUsDialogFragment: RateUsDialogFragment? = null
    private var shieldSearchFragment: ShieldSearchFragment? = null
    /**
     * One slot for each pager page, so its size of 2 is the page count that getCount reports.
     * getItem fills the slots lazily, and destroyItem clears them.
     */
    private val fragmentsList = arrayOfNulls<Fragment>(2)

    /**
     * This stays true until the first onContentShown. It drives the one-time jump to the app lock
     * page, and it stops navToNews from opening the rating prompt before the panel has been shown.
     */
    private var firstShown = true

    private var mContext: Context? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        initView()
    }

    override fun invalidate() {
        // Suppress
    }

    override fun onContentShown(bringWorkspaceOnScreenIfNotAlready: Boolean): Boolean {
        Utils.trackEvent("shield_main_view_shown")
        // On the first show, navToAppLock runs while firstShown is still true. As a result, that
        // first page change can never trigger the rating prompt.
        if (firstShown) {
            navToAppLock()
            firstShown = false
        }
        // Both fields stay null until the adapter's getItem has created the matching page, so the
        // panel's show event reaches only the pages that already exist.
        appLockFragment?.onContentShown()
        shieldSearchFragment?.onContentShown()
        return super.onContentShown(bringWorkspaceOnScreenIfNotAlready)
    }

    override fun onContentHidden(): Boolean {
        appLockFragment?.onContentHidden()
        return super.onContentHidden()
    }

    override fun getCustomScreenId(): Long = -309

    override fun getType(): String = "shield"

    override fun shouldHideNavBar(): Boolean = false

    override fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            // This branch runs whatever the resultCode is. It turns off the lock screen and shows
            // the guide, and the result is still passed on to the superclass afterwards.
            USAGE_SETTINGS_REQUEST_CODE -> {
                appLockFragment?.setShowLockscreen(false)
                appLockFragment?.showGuide()
            }
        }
        return super.onActivityResult_2(requestCode, resultCode, data)
    }

    private fun initView() {
        val inflater = LayoutInflater.from(mContext)
        try {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.layout_shield_main_view,
                this,
                true
            )

            binding.apply {
                lifecycleOwner = (mContext as MainLauncher)

                // The top bar's height is set to exactly the status bar height, read through the
                // launcher's application context.
                val statusBarHeight =
                    Utilities.getStatusBarHeight((mContext as MainLauncher).applicationContext)

                val params = shieldMainTopbar.layoutParams
                params.height = statusBarHeight
                shieldMainTopbar.layoutParams = params
            }
        } catch (e: Exception) {
            Timber.w(e)
        }

        val fm = (context as AppCompatActivity).supportFragmentManager
        val adapter = ShieldMainStatePagerAdapter(fm)
        // An adapter is attached only if the pager has none yet, so an existing adapter is kept.
        if (binding.shieldMainPager.adapter == null) {
            binding.shieldMainPager.adapter = adapter
        }

        binding.shieldMainMenuBtn.setOnClickListener {
            binding.shieldMainDrawer.openDrawer(GravityCompat.START)
        }

        initViewPager()
        initBottomNav()
        setMenuOptions()
    }

    private fun initViewPager() {
        binding.shieldMainPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Setting selectedItemId makes the bottom navigation listener run, which calls
            // navToNews or navToAppLock for the page that is already current. For page 0, this
            // means a swipe can also open the rating prompt.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.shieldMainToolbarTitle.text = CONTENT_TYPE_NEWS
                        binding.shieldMainBottomNav.selectedItemId = R.id.shield_bottom_nav_news
                    }
                    1 -> {
                        binding.shieldMainToolbarTitle.text = CONTENT_TYPE_APPLOCK
                        binding.shieldMainBottomNav.selectedItemId =
                            R.id.shield_bottom_nav_app_lock
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun initBottomNav() {
        binding.shieldMainBottomNav.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.shield_bottom_nav_app_lock -> {
                    navToAppLock()
                }
                R.id.shield_bottom_nav_news -> {
                    navToNews()
                }
                else -> {
                }
            }
            // Returning true marks the tapped item as selected for every item id, including ids
            // that match no branch.
            true
        }
    }

    private fun setMenuOptions() {
        binding.shieldMainSecuritySettingsNav.setOnClickListener {
            binding.shieldMainDrawer.closeDrawer(GravityCompat.START)
            Utils.trackEvent(TRACK_EVENT_APP_LOCK_SETTINGS_CLICKED)
            // The activity is started from the view's context, which is cast to Activity.
            val intent = Intent(context, SecuritySettingsActivity::class.java)
            (context as Activity).startActivity(intent)
        }

        binding.shieldMainRatingsNav.setOnClickListener {
            binding.shieldMainDrawer.closeDrawer(GravityCompat.START)
            showMaterialRateUsPrompt()
        }
    }

    fun navToNews() {
        binding.shieldMainPager.setCurrentItem(0, true)
        // The prompt needs both conditions. Example: on the first onContentShown, firstShown is
        // still true during navToAppLock. After that, selecting News with the experiment on and no
        // prompt recorded opens the dialog.
        if (!firstShown && shouldShowRatingPrompt()) {
            showMaterialRateUsPrompt()
        }

    }

    fun navToAppLock() {
        binding.shieldMainPager.setCurrentItem(1, true)
    }

    /**
     * This is true only when the experiment manager enables the prompt and the settings presenter
     * has no record of it being shown.
     */
    fun shouldShowRatingPrompt(): Boolean {
        val showRating = LauncherAppState.getInstance().getExperimentManager().shouldShowRatingPrompt()
        val settingsItemPresenter = SettingsItemPresenter.getInstance(context)
        return showRating && !settingsItemPresenter.hasRatingPromptBeenShown()
    }

    fun showMaterialRateUsPrompt() {
        try {
            // This non-null local is the one the dialog listener is given below.
            val context = context
            if (context == null) {
                return
            }

            // A dialog that is still attached is dismissed before a new one is created.
            // dismissAllowingStateLoss still works after the activity's state has been saved.
            rateUsDialogFragment?.let {
                if (it.isAdded) {
                    it.dismissAllowingStateLoss()
                    rateUsDialogFragment = null
                }
            }

            // create the dialog
            rateUsDialogFragment = RateUsDialogFragment.create()
            rateUsDialogFragment?.show((context as AppCompatActivity).supportFragmentManager, "ratingDialog")
            // The non-null assertion relies on the fragment created two lines above. The listener
            // is attached after show has been called.
            rateUsDialogFragment?.onRateUsDialogListener = StoreRateUsListener(context, rateUsDialogFragment!!)

            // This flag is recorded on every show, including the one from the drawer's ratings
            // entry. After that, shouldShowRatingPrompt returns false unless the presenter's
            // stored value changes.
            SettingsItemPresenter
                .getInstance(context.applicationContext)
                .setRatingPromptShown(true)

            Utils.trackEvent(TRACK_EVENT_RATINGS_DIALOG_SHOW, false)
        } catch (e: Exception) {
            // Any failure in this method, including the cast to AppCompatActivity, is logged and
            // swallowed.
            Timber.e(e)
        }

    }

    private inner class ShieldMainStatePagerAdapter// Normal constructor
        (fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        // First time the view asks for a specific page, we create it and then store a reference to it
        override fun getItem(position: Int): Fragment {
            // A fragment is created only for an empty slot, and the matching typed field is
            // updated at the same time. Only positions 0 and 1 occur, because getCount returns the
            // array size of 2.
            if (fragmentsList[position] == null) {
                when (position) {
                    0 -> {
                        fragmentsList[position] = ShieldSearchFragment()
                        shieldSearchFragment = fragmentsList[position] as ShieldSearchFragment?
                    }
                    1 -> {
                        fragmentsList[position] = AppLockFragment()
                        appLockFragment = fragmentsList[position] as AppLockFragment?
                    }
                }
            }
            // This assertion holds because one of the two branches above has just filled the slot.
            return fragmentsList[position]!!
        }

        override fun getCount(): Int {
            return fragmentsList.size
        }

        // Remember to clean
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Clearing the slot makes the next getItem for this position build a new fragment.
            // Until then, appLockFragment and shieldSearchFragment still point to the fragment
            // that was destroyed.
            fragmentsList[position] = null
            super.destroyItem(container, position, `object`)
        }
    }

    companion object {
        /**
         * onActivityResult_2 matches this code to run the app lock guide. The two CONTENT_TYPE
         * strings below are the toolbar titles for pages 1 and 0.
         */
        const val USAGE_SETTINGS_REQUEST_CODE = 87965
        const val CONTENT_TYPE_APPLOCK = "App Lock"
        const val CONTENT_TYPE_NEWS = "News"

        const val TRACK_EVENT_APP_LOCK_SETTINGS_CLICKED = "app_lock_settings_clicked"
        const val TRACK_EVENT_RATINGS_DIALOG_SHOW = "ratings_dialog_shown"
    }
}
