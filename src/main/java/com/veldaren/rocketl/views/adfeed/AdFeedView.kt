/*
 * Builds a ViewPager of AdFeedFragment pages, one per category, the first time the view is
 * attached, and opens it on the last page. Activity results, permission results, show events and
 * focus release are all forwarded to the fragment on the pager's current page, which is looked up
 * through the adapter by the current index. impressionSent is cleared on each attach and set on
 * the first draw, so one "app_impression" event is tracked per attach. For the SEARCH and
 * HOME_BUTTON_SEARCH placements, showing the feed moves focus to the page's search box unless
 * topic is "cvhealth".
 */
package com.veldaren.rocketl.views.adfeed

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id.qsbAutoCompleteTextView
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.adapters.AdFeedPagerAdapter
import com.veldaren.rocketl.views.adfeed.fragments.AdFeedFragment
import timber.log.Timber

class AdFeedView(context: Context, private val openSource: Placement, private val categories: List<String>, private val topic: String?) : LinearLayout(context) {

    /**
     * Stays null until init runs. onAttachedToWindow uses its null state to build the layout only
     * once, and every forwarding method below does nothing while it is null.
     */
    private var viewPager: ViewPager? = null

    /**
     * Assigned in initViews. It holds one fragment per category, and the forwarding methods take
     * the current page's fragment from it.
     */
    var adFeedPagerAdapter: AdFeedPagerAdapter? = null

    private var impressionSent = false

    /**
     * The layout is inflated and the pager built here rather than in the constructor, so they run
     * on the first attach only.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        impressionSent = false
        if (viewPager == null) {
            init()
        }
    }

    /**
     * An impression event is sent on the first draw pass after each attach, not on every draw.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!impressionSent) {
            impressionSent = true
            Utils.trackEvent("app_impression", openSource.location, false)
        }
    }

    /**
     * Returns true for request code 122 even before the pager is built, so the caller treats that
     * code as consumed. Any other code returns false and nothing is forwarded.
     */
    fun onActivityResult_2(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        when (requestCode) {
            122 -> {
                viewPager?.let {
                    (adFeedPagerAdapter?.getItem(it.currentItem) as AdFeedFragment).handleActivityResult(requestCode, resultCode, intent)
                }
                return true
            }
        }
        return false
    }

    /**
     * Only request code 100 reaches the current fragment. Other codes are ignored, and nothing is
     * returned.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            100 -> {
                viewPager?.let {
                    (adFeedPagerAdapter?.getItem(it.currentItem) as AdFeedFragment).handleRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }

    fun onAdFeedShown() {
        viewPager?.let {
            // Failures while reaching the fragment or its view are logged instead of thrown. An
            // example is requireView throwing because the page has no view yet.
            try {
                (adFeedPagerAdapter?.getItem(it.currentItem) as AdFeedFragment).run {
                    onAdFeedViewShown()
                    when (openSource) {
                        Placement.SEARCH, Placement.HOME_BUTTON_SEARCH -> {
                            // The lookup can return null when the page's layout has no search box,
                            // so the box is checked before focus is requested.
                            if (requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView) != null &&
                                    topic != "cvhealth") {
                                requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView).requestFocus()
                            }
                        }
                        else -> {}
                    }
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        }
    }

    fun releaseFocus() {
        viewPager?.let {
            (adFeedPagerAdapter?.getItem(it.currentItem) as AdFeedFragment).run {
                if (requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView) != null) {
                    val view = requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView)
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Inside run, windowToken resolves to this AdFeedView's window token, because
                    // Fragment has no such property. The keyboard is hidden whether or not the box
                    // has focus.
                    imm.hideSoftInputFromWindow(windowToken, 0)

                    if (requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView).hasFocus())
                        requireView().findViewById<AutoCompleteTextView>(qsbAutoCompleteTextView).clearFocus()
                }
            }
        }
    }

    // The first tab is the last page of the pager.
    fun isFirstTab() : Boolean {
       // With five categories the count is 5, so this is true when currentItem is 4.
       return viewPager?.currentItem == viewPager?.adapter?.count?.minus(1)
    }
    
    private fun init() {
        Timber.tag(AdFeedView::class.java.simpleName)
        // attachToRoot is true, so the layout's children become direct children of this
        // LinearLayout, and findViewById below can reach them.
        inflate(this,R.layout.layout_ad_feed, true)
        initViews()
    }

    private fun initViews() {
        viewPager = findViewById(R.id.viewpager_ad_feed)
        // The context must be an AppCompatActivity, because the pages are managed by that
        // activity's support FragmentManager.
        adFeedPagerAdapter = AdFeedPagerAdapter((context as AppCompatActivity).supportFragmentManager, openSource, categories,topic)
        viewPager?.adapter = adFeedPagerAdapter
        // Opens on the last page. For example, five categories give index 4.
        viewPager?.currentItem = categories.size-1

        // Compares location values rather than enum identity, so any placement that shares
        // WEATHER_TAB's location also hides the top bar.
        if(openSource.location == Placement.WEATHER_TAB.location) {
            findViewById<View>(R.id.view_top_bar_ad_feed).visibility = View.GONE
        }
    }

    private fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)
    }
}
