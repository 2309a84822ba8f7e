/*
 * A right-swipe panel that inflates one of three notification screen layouts, picked by a style
 * string from AccessTestHelper, and sizes its status and navigation bar spacers. It places an
 * AccessNotificationFeedFragment into content_frame through the launcher's fragment manager and
 * later finds it again by tag. The bottom navigation stores the notification filter in
 * SettingsItemPresenter and tells the feed which list to show, or opens search. The show and hide
 * callbacks record whether the panel was hidden, so the feed refreshes only when needed. The
 * context must be a MainLauncher, because several methods cast it to one.
 */
package com.veldaren.rocketl.customcontent.access

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.access.notification.AccessNotificationFeedFragment
import com.veldaren.rocketl.customcontent.access.utils.AccessNotificationUtils
import com.veldaren.rocketl.customcontent.access.utils.AccessUtils
import com.veldaren.rocketl.search.SearchActivity
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.DisplayCutoutSupport
import com.veldaren.rocketl.util.Utils
import kotlinx.android.synthetic.main.layout_access_notification_product_screen.view.*

class AccessNotificationPanelView : RightSwipeContentView, View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    // Set by onContentHidden, and cleared in onContentShown.
    private var isHiddenBefore = false
    // Obtained through ViewModelProvider with the MainLauncher activity as owner, so it is scoped
    // to that activity rather than to this view.
    private lateinit var panelViewModel: AccessNotificationPanelViewModel
    // True until the first onContentShown call. That call only tracks the first-load event and
    // does not refresh the feed.
    private var firstLoad = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    override fun invalidate() {}

    // After the first call, the feed refreshes if the panel was hidden since, or if shown is true.
    // The flag is cleared after each refresh.
    override fun onContentShown(shown: Boolean): Boolean {
        // Example: the first call with shown=true only logs request_ad_set. After onContentHidden
        // sets isHiddenBefore, the next call refreshes the feed even if shown is false.
        if (!firstLoad) {
            if (isHiddenBefore || shown) {
                val fragment = getContentFragment("TAG_ACCESS_NOTIFICATION_FEED_FRAGMENT")
                (fragment as AccessNotificationFeedFragment?)?.onContentShown()
                isHiddenBefore = false
            }
        } else {
            Utils.trackEvent("request_ad_set", "access_notification_first_load", false)
        }
        firstLoad = false

        Utils.trackEvent("app_impression", "access_notification_panel", false)
        // Checked on every show, so the nav bar follows whatever the notification listener state
        // is at that moment.
        handleNavBarVisibility()
        return super.onContentShown(shown)
    }

    override fun onContentHidden(): Boolean {
        isHiddenBefore = true
        return super.onContentHidden()
    }

    /**
     * Shows or hides the nav bar depending on whether the notification listener is enabled
     */
    private fun handleNavBarVisibility() {
        if (!AccessNotificationUtils.isNotificationListenersEnabled(context)) {
            bnv_access.visibility = View.GONE
        } else {
            bnv_access.visibility = View.VISIBLE
        }
    }

    private fun init(context: Context) {
        // Throws ClassCastException if the view is inflated with a context that is not a
        // MainLauncher.
        panelViewModel = ViewModelProvider(context as MainLauncher, AccessNotificationPanelViewModelFactory(
            context)).get(AccessNotificationPanelViewModel::class.java)

        val accessTestHelper = AccessTestHelper.getInstance(context)
        val screenStyle = accessTestHelper.getNotificationScreenStyle()
        // Any style string other than the two listed, including an unknown one, falls back to the
        // full layout.
        val rootView = when(screenStyle) {
            "access_notification_screen_shortcuts_style" -> {
                LayoutInflater.from(context).inflate(R.layout.layout_access_notification_product_screen, this, true)
            }
            "access_notification_screen_filtered_style" -> {
                LayoutInflater.from(context).inflate(R.layout.layout_access_notification_product_screen_filtered, this, true)
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.layout_access_notification_product_screen_full, this, true)
            }
        }

        // Must run after inflation, because v_status_bar and v_nav_bar are looked up among the
        // children that inflate just attached.
        initSystemUiView(rootView)

        //feed
        val feedFragment = AccessNotificationFeedFragment.newInstance()
        initNotificationFeed(feedFragment)

        bnv_access?.setOnNavigationItemSelectedListener(this)
        // Restores the saved filter only when the menu has exactly two items. With the filter on,
        // the first item is selected; with it off, the second.
        if (bnv_access?.menu != null &&
            bnv_access?.menu?.size() == 2) {
            val settingsItemPresenter = SettingsItemPresenter.getInstance(context)
            if (settingsItemPresenter.getNotificationFilter()) {
                bnv_access?.selectedItemId = bnv_access.menu.getItem(0).itemId
            } else {
                bnv_access?.selectedItemId = bnv_access.menu.getItem(1).itemId
            }
        }
    }

    private fun initNotificationFeed(fragment : AccessNotificationFeedFragment) {
        val fragmentManager = (context as MainLauncher).supportFragmentManager
        // The tag is what getContentFragment searches for later. The commit runs asynchronously,
        // so the fragment can be missing from findFragmentByTag right after this call, which is
        // why callers handle null.
        fragmentManager.beginTransaction().replace(
            R.id.content_frame,
            fragment,
            "TAG_ACCESS_NOTIFICATION_FEED_FRAGMENT"
        ).commitAllowingStateLoss()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_access_notification -> {
                (context as MainLauncher).setUpNotificationListener()
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The stored filter and the argument to switchNotificationsList are always opposites:
            // "all" stores false and passes true, and "important" stores true and passes false.
            R.id.nav_access_all -> {
                val settingsItemPresenter = SettingsItemPresenter.getInstance(context)
                settingsItemPresenter.setNotificationFilter(false)
                getContentFragment("TAG_ACCESS_NOTIFICATION_FEED_FRAGMENT")?.let { fragment ->
                    (fragment as AccessNotificationFeedFragment).switchNotificationsList(!false)
                }
            }
            R.id.nav_access_important -> {
                val settingsItemPresenter = SettingsItemPresenter.getInstance(context)
                settingsItemPresenter.setNotificationFilter(true)
                getContentFragment("TAG_ACCESS_NOTIFICATION_FEED_FRAGMENT")?.let { fragment ->
                    (fragment as AccessNotificationFeedFragment).switchNotificationsList(!true)
                }
            }
            R.id.nav_access_search -> {
                val searchActivityIntent = Intent(context, SearchActivity::class.java)
                ContextCompat.startActivity(context, searchActivityIntent, null)
            }
        }
        // Returns true for every item id, including search and unknown ids, so the tapped item is
        // displayed as selected.
        return true
    }

    private fun initSystemUiView(rootView: View) {
        // Both casts assume the spacers sit in a LinearLayout; any other parent layout type throws
        // ClassCastException here.
        v_status_bar.layoutParams = (v_status_bar.layoutParams as LinearLayout.LayoutParams).also { it.height = (AccessUtils.getSystemUiHeight(context, "status_bar_height")) }
        v_nav_bar.layoutParams = (v_nav_bar.layoutParams as LinearLayout.LayoutParams).also { it.height = (AccessUtils.getSystemUiHeight(context, "navigation_bar_height")) }

        DisplayCutoutSupport.notchSupport(rootView, v_status_bar)

        // Without software keys the nav bar spacer is set to GONE, so its computed height takes no
        // space.
        if (!hasSoftwareKeys(context)) v_nav_bar.visibility = View.GONE
    }

    // Returns null when no fragment with this tag has been added yet, for example before the
    // transaction from initNotificationFeed has run.
    private fun getContentFragment(tag: String): Fragment? {
        val fragmentManager = (context as MainLauncher).supportFragmentManager
        return fragmentManager.findFragmentByTag(tag)
    }

    override fun getCustomScreenId() = -308L

    override fun getType() = "access notification"

    companion object {
    }
}
