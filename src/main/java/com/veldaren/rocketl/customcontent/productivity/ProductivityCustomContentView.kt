/*
 * A right-swipe launcher screen that pairs an email inbox, or an OAuth fallback page, with a
 * personal hub. They sit in a two-page pager controlled by a bottom navigation bar. init runs on
 * each attach: it inflates the layout, fits margins to the system bars, wires tab selection and
 * installs the pager adapter. The adapter's getItem fills the fragment fields that the show, hide,
 * result and touch methods call into. onContentShown may launch a premium offer instead, timed
 * through a stored timestamp. The "hasOAuthFailed" preference, written by onOAuthFailed, makes the
 * next init put the fallback fragment on page 0.
 */
package com.veldaren.rocketl.customcontent.productivity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxFragment
import com.veldaren.rocketl.customcontent.productivity.email.utils.BlockableViewPager
import com.veldaren.rocketl.customcontent.productivity.fallback.OauthFallbackFragment
import com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.PersonalHubFragment
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.walkthrough.EmailIapActivity
import com.veldaren.rocketl.iap.walkthrough.EmailIapPremiumFragment
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils
import java.util.Date
import java.util.concurrent.TimeUnit

class ProductivityCustomContentView : RightSwipeContentView, PersonalHubFragment.OnShowInboxFromPersonalHubListener,
        InboxFragment.OnOAuthFailedListener {
    companion object {
    }

    /**
     * Supplies the purchase state and the prompt history read by shouldShowIapOffer.
     */
    private val settingsItemPresenter: SettingsItemPresenter = SettingsItemPresenter.getInstance(context)
    /**
     * Holds "email_iap_periodic_time", the last offer time in epoch milliseconds, written by
     * shouldShowIapOffer and showIapOffer.
     */
    private val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Set only by the adapter's getItem. It stays null while the fallback fragment is on page 0,
     * and onContentShown uses that null to notify the fallback instead.
     */
    private var inboxFragment: InboxFragment? = null
    private var personalHubFragment: PersonalHubFragment? = null
    private var adManager: AdManager? = null
    private var customRootView: View? = null
    private var oauthFallbackFragment: OauthFallbackFragment? = null
    /**
     * True from a full onContentShown until onContentHidden, and passed to the inbox when its tab
     * is tapped.
     */
    private var shouldShowAds = false
    private var contentShown = false

    override fun getCustomScreenId(): Long = -301

    override fun getType(): String = "email"

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * init runs on every attach, so the layout is inflated into this view and a new adapter is
     * built each time the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        init(context)
    }

    override fun onDetachedFromWindow() {
        adManager = null
        super.onDetachedFromWindow()
    }

    // Redraw requests are passed to the default handling.
    override fun invalidate() {
        super.invalidate()
    }
    /**
     * Any tab other than inbox, or a missing nav bar (null never equals the inbox id), switches to
     * the inbox and consumes the back press. Only on the inbox tab does the base class handle it.
     */
    override fun onBackPressed(): Boolean {
        return if (customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId != R.id.prod_bottom_nav_inbox) {
            showInbox()
            true
        } else super.onBackPressed()
    }

    internal fun init(context: Context) {
        customRootView = LayoutInflater.from(context).inflate(R.layout.layout_productivity_custom_content, this, true)
        // Read from the application's default preferences, the same store that onOAuthFailed
        // writes to.
        val hasOAuthFailed = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application).getBoolean(
                "hasOAuthFailed", false)

        // Runs later on the UI thread, after inflation. With software keys the pager clears the
        // nav bar height plus 48dp, the bottom nav is lifted 48dp and both nav backgrounds are
        // shown. Example: a 168px nav bar and a 48dp conversion of 144px give a 312px pager
        // margin. Without software keys the pager only clears the nav bar height.
        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.post(
                {
                    if (context.hasSoftwareKeys()) {
                        var layoutParams = customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.layoutParams as CoordinatorLayout.LayoutParams
                        layoutParams.bottomMargin = Utilities.getBottomNavBarHeight(context) + Utils.convertDpToPixels(48)
                        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.layoutParams = layoutParams
                        layoutParams = customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.layoutParams as CoordinatorLayout.LayoutParams
                        layoutParams.bottomMargin = Utils.convertDpToPixels(48)
                        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.layoutParams = layoutParams
                        customRootView?.findViewById<View>(R.id.v_productivity_custom_content_nav_bg_lower)?.visibility = View.VISIBLE
                        customRootView?.findViewById<View>(R.id.v_productivity_custom_content_nav_bg_higher)?.visibility = View.VISIBLE
                    } else {
                        val layoutParams = customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.layoutParams as CoordinatorLayout.LayoutParams
                        layoutParams.bottomMargin = Utilities.getBottomNavBarHeight(context)
                        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.layoutParams = layoutParams
                    }
                }
        )
        // Sizes the status bar background to the measured status bar height, deferred the same way
        // as the nav adjustment.
        customRootView?.findViewById<View>(R.id.v_productivity_custom_statusbar_bg)?.post({
            val statusParams = customRootView?.findViewById<View>(R.id.v_productivity_custom_statusbar_bg)?.layoutParams as CoordinatorLayout.LayoutParams
            statusParams.height = Utilities.getStatusBarHeight(context)
            customRootView?.findViewById<View>(R.id.v_productivity_custom_statusbar_bg)?.layoutParams = statusParams
        })

        // The bottom nav and both nav backgrounds get the same elevation, so they share one shadow
        // depth.
        val elevation = Utils.convertDpToPixels(4)

        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.elevation = elevation.toFloat()
        customRootView?.findViewById<View>(R.id.v_productivity_custom_content_nav_bg_lower)?.elevation = elevation.toFloat()
        customRootView?.findViewById<View>(R.id.v_productivity_custom_content_nav_bg_higher)?.elevation = elevation.toFloat()

        // Returning true keeps the tapped item shown as selected. Each tap logs an event and moves
        // the pager; the inbox tab receives the current shouldShowAds.
        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.prod_bottom_nav_inbox -> {
                    Utils.trackEvent("inbox_bttm_nav_inbox_clicked")
                    navToInbox(shouldShowAds)
                }
                R.id.prod_bottom_nav_personal_hub -> {
                    Utils.trackEvent("inbox_bottm_nav_personal_hub_clicked")
                    navToPersonHub(null)
                }
            }
            true
        }


        // The !! throws if the context is not an AppCompatActivity.
        val fragmentManager = getFragmentManager()!!
        val adapter = ProductivityFragmentsStatePagerAdapter(fragmentManager)

        // The flag must be applied before the adapter is attached, because getItem reads it when
        // it first creates page 0.
        if (hasOAuthFailed) {
            customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.menu?.getItem(0)?.title = "Feed"
            adapter.setEnableOauthFallback(true)
        }

        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.adapter = adapter
        // With only two pages a limit of 3 keeps both fragments alive, so the fragment fields stay
        // set while the user switches tabs.
        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.offscreenPageLimit = 3
    }

    /**
     * Scrolls smoothly to page 0. Under the fallback, inboxFragment is null and the notification
     * is skipped.
     */
    private fun navToInbox(showAds: Boolean, animate: Boolean = false) {
        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.setCurrentItem(0, true)
        inboxFragment?.onContentShown(showAds, animate)
    }

    /**
     * Jumps to page 1 without animation and forwards s to the hub.
     */
    private fun navToPersonHub(s: String?) {
        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.setCurrentItem(1, false)
        personalHubFragment?.onPersonalHubShown(s)
    }

    /**
     * Setting selectedItemId also fires the selection listener, which already calls navToInbox
     * with shouldShowAds. The inbox is then notified a second time with this call's arguments.
     */
    fun showInbox(showAds: Boolean = false, notify: Boolean = false, animate: Boolean = false) {
        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId = R.id.prod_bottom_nav_inbox
        navToInbox(showAds, animate)
    }

    fun showPersonalHub(s: String?) {
        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId = R.id.prod_bottom_nav_personal_hub
        navToPersonHub(s)
    }

    /**
     * When the offer is due, the premium activity is launched and the flags and fragment
     * notification are skipped for this showing.
     */
    override fun onContentShown(shown: Boolean): Boolean {
        if (shouldShowIapOffer()) {
            showIapOffer()
            return super.onContentShown(shown)
        }
        contentShown = true
        shouldShowAds = true

        // Only acts while the inbox tab is selected. A null inboxFragment means page 0 holds the
        // fallback fragment.
        customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId?.takeIf {
            it == R.id.prod_bottom_nav_inbox
        }?.apply {
            if (inboxFragment == null) {
                oauthFallbackFragment?.onProductivityCustomContentViewShown()
            } else {
                inboxFragment?.onContentShown()
            }
        }

        return super.onContentShown(shown)
    }

    /**
     * Returns false once the purchase is made or while the premium fragment is already present.
     * The cast throws for a non-AppCompatActivity context. With no stored time, the current time
     * is stored. A user who already saw a prompt counts as shown now, which defers the offer 24
     * hours; otherwise 0 makes it due at once. Example: last shown day 1 at 10:00, checked day 2
     * at 11:00, 25 hours have passed, so the result is true.
     */
    private fun shouldShowIapOffer(): Boolean {
        if (settingsItemPresenter.isIapPurchased) return false

        val supportFragmentManager =
            (context as AppCompatActivity).supportFragmentManager
        if (supportFragmentManager.findFragmentByTag("EmailPremiumIapFragment") is EmailIapPremiumFragment) return false

        val dayInMillis = TimeUnit.HOURS.toMillis(24)
        val hasShownIapPrompt = settingsItemPresenter.hasShownIapPrompt()

        var offerShownDate = prefs.getLong("email_iap_periodic_time", -1)

        if (offerShownDate == -1L) {
            offerShownDate = if (hasShownIapPrompt) Date().time else 0L
            prefs.edit().putLong("email_iap_periodic_time", Date().time).apply()
        }
        return offerShownDate < Date().time - dayInMillis
    }

    /**
     * Records the time before launching, so the next 24-hour window counts from this showing.
     */
    private fun showIapOffer() {
        val emailPremiumIntent = Intent(context, EmailIapActivity::class.java)
        emailPremiumIntent.putExtra("event_source", IAPOrigin.RIGHTSWIPE.name)
        prefs.edit().putLong("email_iap_periodic_time", Date().time).apply()
        context?.startActivity(emailPremiumIntent)
        Utils.trackEvent("iap_reminder_shown")
    }

    /**
     * Clears both flags and returns to the inbox tab, so the next showing starts there.
     */
    override fun onContentHidden(): Boolean {
        contentShown = false
        shouldShowAds = false

        customRootView?.findViewById<BlockableViewPager>(R.id.vp_productivity_custom_content)?.clearFocus()
        val bottomNav = customRootView?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)
        if (bottomNav != null && bottomNav.selectedItemId != R.id.prod_bottom_nav_inbox) {
            showInbox()
        }
        inboxFragment?.onContentHidden()
        return super.onContentHidden()
    }

    /**
     * Results are forwarded only to the inbox fragment; the hub and the fallback don't receive
     * them.
     */
    override fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        inboxFragment?.onActivityResult(requestCode, resultCode, data)
        return super.onActivityResult_2(requestCode, resultCode, data)
    }

    fun onPermissionsGranted(requestCode: Int) {
        inboxFragment?.onPermissionsGranted(requestCode)
    }

    private fun getFragmentManager(): FragmentManager? {
        return (context as? AppCompatActivity)?.supportFragmentManager
    }

    /**
     * With this behaviour only the visible page's fragment is resumed; the other page is held at
     * started.
     */
    inner class ProductivityFragmentsStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Two slots, page 0 for inbox or fallback and page 1 for the hub. getCount reports this
         * size, so only positions 0 and 1 are asked for.
         */
        private val registeredFragments = arrayOfNulls<Fragment>(2)
        private var enableOauthFallback = false

        fun setEnableOauthFallback(enableOauthFallback: Boolean) {
            this.enableOauthFallback = enableOauthFallback
        }

        /**
         * Each page's fragment is created once and cached until destroyItem clears its slot.
         * Creating it also sets the outer inboxFragment, oauthFallbackFragment or personalHubFragment
         * field that the rest of the view calls into.
         */
        override fun getItem(position: Int): Fragment {
            if (registeredFragments[position] == null)
                when (position) {
                    0 -> {
                        if (enableOauthFallback) {
                            registeredFragments[position] = OauthFallbackFragment()
                            oauthFallbackFragment = registeredFragments[position] as OauthFallbackFragment
                            inboxFragment = null
                        } else {
                            registeredFragments[position] = InboxFragment()
                            inboxFragment = registeredFragments[position] as InboxFragment
                        }
                    }
                    1 -> {
                        registeredFragments[position] = PersonalHubFragment.create()
                        personalHubFragment = registeredFragments[position] as PersonalHubFragment
                        personalHubFragment!!.setListener(this@ProductivityCustomContentView)
                    }
                }
            return registeredFragments[position]!!
        }

        override fun getCount(): Int {
            return registeredFragments.size
        }

        /**
         * Clearing the slot makes the next getItem build a new fragment and overwrite the outer
         * field. The outer field keeps the old fragment until then.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            registeredFragments[position] = null

            super.destroyItem(container, position, obj)
        }
    }

    /**
     * Always returns false, so this view never takes the gesture itself. It only switches item
     * swipes in the fragments and tells ancestors whether they may intercept. An open inbox drawer
     * blocks interception all the way up. On a 1080px-wide screen the edge zones are x below 216
     * or above 864. At the edges item swipes are off, and the parent may intercept on the inbox
     * tab, or at the right edge while the hub shows reminders. In the middle item swipes are on,
     * and the parent may intercept only on the inbox tab.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val displayMetrics = resources.displayMetrics
        if (inboxFragment != null && inboxFragment!!.drawerOpen()) {
            requestDisallowInterceptTouchEvent(true)
        } else if (ev.rawX < displayMetrics.widthPixels / 5 || ev.rawX > displayMetrics.widthPixels * 4 / 5) {
            // Touch in the left or right fifth of the screen

            inboxFragment?.setEnableItemSwipe(false)
            personalHubFragment?.enableItemSwipe(false)

            if (customRootView
                    ?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId == R.id.prod_bottom_nav_personal_hub
            ) {

                if (ev.rawX > displayMetrics.widthPixels * 4 / 5 && personalHubFragment?.isShowingReminders() == true) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        } else {
            inboxFragment?.setEnableItemSwipe(true)
            personalHubFragment?.enableItemSwipe(true)

            if (customRootView
                    ?.findViewById<BottomNavigationView>(R.id.bn_productivity_custom_content)?.selectedItemId == R.id.prod_bottom_nav_personal_hub
            ) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * Called by the personal hub, through the listener set in getItem, to return to the inbox tab.
     */
    override fun onShowInboxFromPersonalHub() {
        showInbox()
    }

    /**
     * Only persisted here. It takes effect at the next init, when a new adapter creates page 0 as
     * the fallback fragment.
     */
    override fun onOAuthFailed() {
        PreferenceManager.getDefaultSharedPreferences(LauncherApp.application).edit().putBoolean("hasOAuthFailed", true).apply()
    }

}
