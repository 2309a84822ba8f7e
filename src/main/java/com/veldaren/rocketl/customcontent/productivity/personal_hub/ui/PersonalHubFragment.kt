/*
 * Builds a personal hub screen: a three-page pager (inbox, news feed, reminders) under a row of
 * four category tabs. Selecting a category tab swaps its icon, logs an analytics event tagged with
 * the current page, and pushes the chosen Category to the inbox and news pages through the
 * adapter's registeredFragments array. Page changes are logged with the current category, and a
 * drag that settles back on the first page tells the listener set through setListener to open the
 * full inbox. rootView is assigned in onCreateView, so every method that reads it, including the
 * public ones, may only run after the view exists.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.productivity.base.BaseFragment
import com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.inbox.PersonalHubInboxFragment
import com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.reminders.PersonalHubRemindersFragment
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.fragments.AdFeedFragment

import kotlinx.android.synthetic.main.fragment_personal_hub.view.*

import java.util.HashMap

class PersonalHubFragment : BaseFragment() {

    lateinit var rootView: View
    private var listener: OnShowInboxFromPersonalHubListener? = null

    /**
     * Starts as IMPORTANT to match tab 0, which is added with its selected icon.
     */
    private var category = Category.IMPORTANT

    fun setListener(listener: OnShowInboxFromPersonalHubListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        rootView = inflater.inflate(R.layout.fragment_personal_hub, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Push the toolbar wrapper below the status bar
        rootView.fl_fragment_personal_hub_tb_wrapper.post {
            val params = rootView.fl_fragment_personal_hub_tb_wrapper.layoutParams as Toolbar.LayoutParams
            params.topMargin = getStatusBarHeight()
            rootView.fl_fragment_personal_hub_tb_wrapper.layoutParams = params
        }
        // Category selection is shown by swapping between selected and unselected icons rather
        // than by an indicator.
        rootView.tl_personal_hub_categories.setSelectedTabIndicator(null)

        rootView.tl_personal_hub_data.setupWithViewPager(rootView.vp_personal_hub)

        // With three pages, a limit of 2 keeps every page within range of any current page, so
        // once created all three stay instantiated and registeredFragments[0] and [1] can be cast
        // below.
        rootView.vp_personal_hub.offscreenPageLimit = 2
        rootView.vp_personal_hub.adapter = PersonalHubStatePagerAdapter(childFragmentManager)

        // TabLayout selects the first tab added, and that happens before the listener below is
        // attached, so no selection callback fires for it; its selected icon is therefore set here
        // directly.
        rootView.tl_personal_hub_categories.addTab(rootView.tl_personal_hub_categories.newTab().setIcon(R.drawable.ic_important_selected).setText("Important"))
        rootView.tl_personal_hub_categories.addTab(rootView.tl_personal_hub_categories.newTab().setIcon(R.drawable.ic_personal_unselected).setText("Personal"))
        rootView.tl_personal_hub_categories.addTab(rootView.tl_personal_hub_categories.newTab().setIcon(R.drawable.ic_social_unselected).setText("Social"))
        rootView.tl_personal_hub_categories.addTab(rootView.tl_personal_hub_categories.newTab().setIcon(R.drawable.ic_shopping_unselected).setText("Shopping"))

        rootView.tl_personal_hub_categories.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Requires an attached context; a detached fragment makes this throw.
                val selectedColor = context?.let { ContextCompat.getColor(it, R.color.primary) } ?: throw NullPointerException()

                tab?.icon?.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN)

                if (tab != null) {
                    // The chosen category is stored and then pushed to the inbox page and, as its
                    // tag string, to the news page, which assumes both pages are already
                    // instantiated.
                    category = Category.of(tab.position)

                    val params = HashMap<String, String>()
                    // Labels the event with the pager page the user is on: 0 is inbox, 1 is news,
                    // any other index is reminders.
                    params["page"] = when (rootView.vp_personal_hub.currentItem) {
                        0 -> "inbox"
                        1 -> "news"
                        else -> "reminders"
                    }


                    // Positions past 2 fall to the shopping branch, matching Category.of.
                    when (tab.position) {
                        0 -> {
                            tab.setIcon(R.drawable.ic_important_selected)
                            Utils.trackEvent("personal_hub_important_clicked", options = params)
                        }

                        1 -> {
                            tab.setIcon(R.drawable.ic_personal_selected)
                            Utils.trackEvent("personal_hub_personal_clicked", options = params)
                        }

                        2 -> {
                            tab.setIcon(R.drawable.ic_social_selected)
                            Utils.trackEvent("personal_hub_social_clicked", options = params)
                        }

                        else -> {
                            tab.setIcon(R.drawable.ic_shopping_selected)
                            Utils.trackEvent("personal_hub_shopping_clicked", options = params)
                        }
                    }

                    ((rootView.vp_personal_hub.adapter as PersonalHubStatePagerAdapter).registeredFragments[0]
                            as PersonalHubInboxFragment).setCategory(category)

                    ((rootView.vp_personal_hub.adapter as PersonalHubStatePagerAdapter).registeredFragments[1]
                            as AdFeedFragment).setCategory(category.tag)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // A null tab reaches else, where the safe call does nothing.
                when (tab?.position) {
                    0 -> tab.setIcon(R.drawable.ic_important_unselected)
                    1 -> tab.setIcon(R.drawable.ic_personal_unselected)
                    2 -> tab.setIcon(R.drawable.ic_social_unselected)
                    else -> tab?.setIcon(R.drawable.ic_shopping_unselected)
                }
            }
        })

        rootView.vp_personal_hub.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Index of the page at the left edge of the view, updated on every scroll frame; -1
            // until the first scroll callback.
            private var position = -1
            // Snapshot of position taken when a drag starts.
            private var oldPositon = -1

            // A drag that ends back on the inbox page opens the full inbox
            override fun onPageScrollStateChanged(state: Int) {
                // Example: resting on page 0, the user drags and releases back onto page 0, so old
                // and current position are both 0 at IDLE and showInbox runs. A drag from page 1
                // that settles on 0 records old 1, so it does not.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    oldPositon = position
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (position == oldPositon && position == 0) {
                        showInbox()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this.position = position
            }

            override fun onPageSelected(position: Int) {
                val params = HashMap<String, String>()
                // Page events carry the category currently chosen in the tab row.
                params["category"] = category.tag

                when (position) {
                    // Besides logging, the inbox page is told it became visible.
                    0 -> {
                        Utils.trackEvent("personal_hub_inbox_clicked", options = params)
                        ((rootView.vp_personal_hub.adapter as PersonalHubStatePagerAdapter).registeredFragments[0]
                                as PersonalHubInboxFragment)
                                .onContentShown()
                    }
                    1 -> {
                        Utils.trackEvent("personal_hub_news_clicked", options = params)
                    }
                    else -> {
                        Utils.trackEvent("personal_hub_reminders_clicked", options = params)
                    }
                }
            }
        })
    }

    /**
     * Tells the inbox page it is visible and, for screen "reminder", scrolls with animation to
     * page 2. The safe cast skips both inbox steps when no adapter is set yet, but page 0 must be
     * present once one is.
     */
    fun onPersonalHubShown(screen: String?) {
        (rootView.vp_personal_hub.adapter as? PersonalHubStatePagerAdapter)?.registeredFragments?.let {

            (it[0] as PersonalHubInboxFragment).onContentShown()
        }

        when {
            screen == "reminder" -> {
                rootView.vp_personal_hub.setCurrentItem(2, true)
            }
        }
    }

    /**
     * Caches page fragments so the host can reach them by index;
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
     */
    inner class PersonalHubStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * Tab titles for the data tab row, indexed like the pages.
         */
        private val titles = arrayOf("Messages", "News", "Reminders")

        /**
         * Its length of 3 also defines the page count through getCount.
         */
        val registeredFragments = arrayOfNulls<Fragment>(3)

        /**
         * Returns the cached fragment for the position or creates and caches one: 0 is the inbox,
         * 1 the news ad feed, and any other index reminders.
         */
        override fun getItem(position: Int): Fragment {

            var frag: Fragment? = registeredFragments[position]
            if (frag == null) {
                frag = when (position) {
                    0 -> PersonalHubInboxFragment.create()

                    1 -> AdFeedFragment.newInstance(Placement.EMAIL_PERSONALHUB, "News", "top")

                    else -> PersonalHubRemindersFragment.create()
                }

                registeredFragments[position] = frag
            }
            return frag
        }

        /**
         * Keeps the cache in step with whatever fragment the pager actually uses for each
         * position.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Pages restored by the fragment manager skip getItem, so record them here too.
            val frag = super.instantiateItem(container, position) as Fragment
            registeredFragments[position] = frag
            return frag
        }

        /**
         * Always 3, taken from the cache length.
         */
        override fun getCount(): Int {
            return registeredFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }

    /**
     * Does nothing when no listener has been set.
     */
    fun showInbox() {
        if (listener != null)
            listener!!.onShowInboxFromPersonalHub()
    }

    /**
     * Page 2 is the reminders page.
     */
    fun isShowingReminders(): Boolean {
        if (rootView.vp_personal_hub.currentItem == 2) return true
        return false
    }

    /**
     * Forwards the flag to the inbox page, which must already be instantiated.
     */
    fun enableItemSwipe(enable: Boolean) {
        ((rootView.vp_personal_hub.adapter as PersonalHubStatePagerAdapter).registeredFragments[0]
                as PersonalHubInboxFragment).setEnableItemSwipe(enable)
    }

    /**
     * Implemented by the host to open the full inbox when the user drags back on the inbox page.
     */
    interface OnShowInboxFromPersonalHubListener {
        fun onShowInboxFromPersonalHub()
    }

    companion object {

        /**
         * Plain factory with no arguments or bundle.
         */
        fun create(): PersonalHubFragment {
            return PersonalHubFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * tag is the string passed to the news feed and added to page-change analytics.
     */
    enum class Category(val tag: String) {
        IMPORTANT("personalhub_important"), PERSONAL("personalhub_personal"),
        BUSINESS("personalhub_business"), SOCIAL("personalhub_social"),
        SHOPPING("personalhub_shopping");

        companion object {
            /**
             * Maps category tab positions to categories. BUSINESS is not produced, and any
             * position outside 0 to 3 gives SHOPPING.
             */
            fun of(pos: Int): Category {
                return when (pos) {
                    0 -> IMPORTANT
                    1 -> PERSONAL
                    2 -> SOCIAL
                    3 -> SHOPPING
                    else -> SHOPPING
                }
            }
        }
    }
}
