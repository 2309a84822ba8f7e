/*
 * Runs the chat screen's emoji panel: a bottom sheet with a horizontal strip of purchased and top
 * emojis above a tabbed pager of emoji fragments. After the view is created, onViewCreated builds
 * the view model, fills the strip from its paged list, sets up the tabs and wraps bottom_sheet in
 * a BottomSheetBehavior. The host then drives the panel through setEmojiIconClick. That call
 * stores the checked flag and reply bar height, reapplies the sheet state and peek height, and
 * pads the pager so its bottom clears the reply bar. A preference listener redraws the strip when
 * pref_enable_iap changes, and onDestroy removes it.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.SmsPlacement
import com.veldaren.rocketl.emojistore.EmojiViewModel
import com.veldaren.rocketl.emojistore.Injection
import com.veldaren.rocketl.emojistore.model.Emoji
import com.veldaren.rocketl.emojistore.ui.EmojiAdapter
import com.veldaren.rocketl.emojistore.ui.EmojiFragment
import com.veldaren.rocketl.util.Utils
import java.io.File
import kotlinx.android.synthetic.main.fragment_chat_emoji_container.*
import kotlinx.android.synthetic.main.fragment_chat_emoji_container.view.*
import timber.log.Timber

/**
 * There are two constructors: an empty one for re-creation by the framework, and one that also
 * stores a fragment manager and context. The tab listener reads ctx, so tab colour changes need
 * the second constructor to have been used.
 */
class ChatEmojiContainerFragment : Fragment, OnAttachmentListener {
    private lateinit var recentEmojisLayoutManager: LinearLayoutManager
    private lateinit var emojiViewModel: EmojiViewModel
    private var recentEmojisAdapter: EmojiAdapter? = null
    private lateinit var sharedPreferences: SharedPreferences
    private var sharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * When true, the sheet is held open to its peek height; when false, an expanded sheet is
     * collapsed.
     */
    private var isChecked: Boolean = false
    /**
     * Height of the reply bar in pixels, used both as the pager's bottom padding and as part of
     * the peek height.
     */
    private var replyBarHeight: Int = 0

    companion object {
        private var READ_REQUEST_CODE = 0
        private var WRITE_REQUEST_CODE = 1
    }

    lateinit var frgMng: FragmentManager
    lateinit var ctx: Context

    constructor() {
        // Required empty public constructor
    }

    constructor(fm: FragmentManager, context: Context) : this() {
        this.frgMng = fm
        this.ctx = context
    }

    fun setChecked(isChecked: Boolean) {
        this.isChecked = isChecked
    }

    fun setReplyBarHeight(replyBarHeight: Int) {
        this.replyBarHeight = replyBarHeight
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_chat_emoji_container, container, false)
        // The preferences are fetched here because onViewCreated, which runs later, calls
        // initEmojiRecyclerView, and that method registers its listener on them.
        sharedPreferences = context!!.getSharedPreferences("com.mobi.sportshub.prefs", Context.MODE_PRIVATE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The factory is built from the context; with no context the argument is null and the
        // default factory is used.
        emojiViewModel =
                ViewModelProviders.of(this, context?.let {
                    Injection.provideViewModelFactory(it)
                })
                        .get(EmojiViewModel::class.java)

        initEmojiRecyclerView()
        initTabLayout()

        // behavior is assigned only here, so setEmojiIconClick and handleBottomSheetBehavior must
        // not run before onViewCreated, or the lateinit access throws.
        behavior = BottomSheetBehavior.from(bottom_sheet)
        handleBottomSheetBehavior()
    }

    override fun onAttachmentSelected(fileName: String, mimeType: String?, file: File) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
    }

    override fun onDetach() {
        super.onDetach()
        Timber.d("onDetach")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
    }

    lateinit var behavior: BottomSheetBehavior<LinearLayout>
    /**
     * The host calls this when the emoji icon is toggled. Both values are stored before the sheet
     * is reconciled. The pager keeps its other paddings and gets replyBarHeight as bottom padding,
     * so its last row is not covered by the reply bar.
     */
    fun setEmojiIconClick(isChecked: Boolean, replyBarHeight: Int) {
        this.isChecked = isChecked
        this.replyBarHeight = replyBarHeight
        handleBottomSheetBehavior()
        view?.let {
            val pagerLeft = it.viewPager.paddingLeft
            val pagerTop = it.viewPager.paddingTop
            val pagerRight = it.viewPager.paddingRight
            it.viewPager.setPadding(pagerLeft, pagerTop, pagerRight, replyBarHeight)
            it.viewPager.requestLayout()
        }
    }

    /**
     * Brings the sheet in line with isChecked: an expanded sheet collapses when unchecked, and a
     * collapsed sheet gets a new peek height when checked. Dragging, settling and hidden states
     * are left alone. The callback is set again on every call.
     */
    fun handleBottomSheetBehavior() {
        when (behavior.state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                if (!isChecked) {
                    Timber.d("Was Expanded so Collapse")
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                Timber.d("Collapsed")
                // Setting the state it already has leaves the sheet in place; the peek height set
                // below is what changes its visible size.
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                if (isChecked) {
                    // Peek height: reply bar height plus the exposure fragment height in pixels
                    val exposureFragmentHeight: Int = Utils.convertDpToPixels(85)
                    // Example: a reply bar of 120 and a conversion result of 255 give a peek
                    // height of 375, so the collapsed sheet shows the strip above the reply bar.
                    val peekHeight = replyBarHeight + exposureFragmentHeight
                    Timber.d("%s dpi (Reply bar height) + %s dpi (Expose fragment height)= %s dpi (Peek height)", replyBarHeight, exposureFragmentHeight, peekHeight)
                    behavior.peekHeight = peekHeight


                }
            }
        }

        // An expanded sheet is logged to both Utils.trackEvent and Firebase Analytics, a collapsed
        // one only to Utils.trackEvent; other states log nothing.
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Timber.d("State Expanded")
                        Utils.trackEvent("sms_chat_emoji_view_expanded")
                        context?.let {
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(it)
                            firebaseAnalytics.logEvent("sms_chat_emoji_view_expanded", null)
                        }
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Timber.d("State Collapsed")
                        Utils.trackEvent("sms_chat_emoji_view_collapsed")
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // This compares two fixed strings, so the branch runs only when they are
                        // equal; it then stops any drag by forcing the sheet back to collapsed.
                        if ("SportsLauncher" == "SMSLiteLauncher") {
                            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun initEmojiRecyclerView() {
        Timber.d("initEmojiRecyclerView")
        // Without a context the adapter stays null. Every later use goes through a safe call, so
        // the strip is then left empty.
        recentEmojisAdapter = context?.let {
            EmojiAdapter(it, 1)
        }
        recentEmojisLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        recent_emoji_rv.layoutManager = recentEmojisLayoutManager
        recent_emoji_rv.adapter = recentEmojisAdapter
        recentEmojisAdapter?.registerAdapterDataObserver(adapterDataObserver)
        // The list is observed with the fragment as lifecycle owner. An empty list hides only the
        // title. A non-empty list shows both the title and the strip. Either way the list goes to
        // the adapter.
        emojiViewModel.purchasedAndTopEmojis.observe(this, Observer<PagedList<Emoji>> {
            Timber.d("observing emoji list size: ${it.size}")
            when {
                it.isEmpty() -> {
                    recent_emoji_tv.visibility = View.GONE
                }
                else -> {
                    recent_emoji_rv.visibility = View.VISIBLE
                    recent_emoji_tv.visibility = View.VISIBLE
                }
            }
            recentEmojisAdapter?.submitList(it)
        })

        // Only a change to pref_enable_iap rebinds all items so they can redraw for the new
        // setting; changes to any other key are ignored.
        sharedPreferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPref, s ->
            if (s == "pref_enable_iap") {
                recentEmojisAdapter?.notifyDataSetChanged()
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceListener)
    }

    /**
     * This property is set when the fragment is constructed, so it exists before
     * initEmojiRecyclerView registers it.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // When items are inserted at the front, the strip scrolls back to its start so they
            // can be seen; inserts further along keep the current scroll position.
            if (positionStart == 0) {
                recentEmojisLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
    }

    private fun initTabLayout() {
        Timber.d("initTabLayout")

        // This uses the fragment's own fragmentManager, not frgMng, and it must be non-null here.
        // A page is added only inside the branch below, so the pager holds one page or none.
        val adapter = ViewPagerAdapter(fragmentManager!!)
        if ("SportsLauncher" != "SMSLiteLauncher") {
            adapter.addFragment(EmojiFragment.create(SmsPlacement.SMS_CHAT.location), "Your Emojis")
        }

        // The padding uses the replyBarHeight known at this point; setEmojiIconClick updates it
        // later.
        viewPager.setPadding(viewPager.paddingLeft, viewPager.paddingTop, viewPager.paddingRight, replyBarHeight)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        // Only the first tab gets an icon. When there is no tab, getTabAt returns null and nothing
        // is set.
        tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_blue_emoji)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // SRC_IN tints every opaque pixel of the icon with the given colour, so selected
                // and unselected tabs differ only in tint.
                val color = ContextCompat.getColor(ctx, R.color.emoji_tab_diselected)
                tab?.icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Keeps the shown page matched to the tab that was picked.
                viewPager.currentItem = tabLayout.selectedTabPosition
                val color = ContextCompat.getColor(ctx, R.color.emoji_tab_selected)
                tab?.icon?.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult")
        // Only the request code is kept, written into the companion field that all instances
        // share; the result code and data are not read.
        READ_REQUEST_CODE = requestCode
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in initEmojiRecyclerView, so it does not outlive the
        // fragment. This reads sharedPreferences, which onCreateView assigned.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferenceListener)
    }
}
