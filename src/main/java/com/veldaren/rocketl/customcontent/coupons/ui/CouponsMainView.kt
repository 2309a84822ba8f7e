/*
 * Inflates the coupons screen into this swipe-in content view and hosts a separate navigation
 * graph inside it. Both constructors store the context, fetch the analytics instance and call
 * initView. initView binds the layout, installs a NavHostFragment through the launcher's fragment
 * manager and, on devices with software keys, moves the container clear of the system bars. The
 * context is cast to MainLauncher for the lifecycle owner and the fragment manager; any failure
 * there is caught and only logged. Showing the content logs an open event to both trackers.
 */
package com.veldaren.rocketl.customcontent.coupons.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.base.RxRightSwipeContentView
import com.veldaren.rocketl.databinding.LayoutCouponsMainViewBinding
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class CouponsMainView : RxRightSwipeContentView {

    private val mContext: Context
    private val firebaseAnalytics: FirebaseAnalytics
    private lateinit var binding: LayoutCouponsMainViewBinding

    /**
     * Both constructors must set the two vals before calling initView, because initView and
     * adjustLayoutParams read them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
        initView()
    }

    override fun getCustomScreenId(): Long {
        return -307L
    }

    override fun getType(): String {
        return "coupons"
    }

    override fun invalidate() {
    }

    override fun shouldHideNavBar(): Boolean {
        return false
    }

    /**
     * Each time the content is shown, the same event goes to the app's own tracker and to
     * Firebase, and the return value comes from the superclass.
     */
    override fun onContentShown(b: Boolean): Boolean {
        Utils.trackEvent("coupons_window_opened")
        firebaseAnalytics.logEvent("coupons_window_opened", null)
        return super.onContentShown(b)
    }

    /**
     * The top margin equals the status bar height and the bottom margin is 20 less than the nav
     * bar height: status 63 and nav 126 give margins of 63 and 106, in the units Utilities
     * returns.
     */
    private fun adjustLayoutParams() {
        val layout = binding.frameLayoutCouponsMainContainer

        val lp = layout.layoutParams as FrameLayout.LayoutParams

        val navbarheight: Int = Utilities.getBottomNavBarHeight(mContext.applicationContext)
        val statusbarheight: Int = Utilities.getStatusBarHeight(mContext.applicationContext)
        lp.topMargin = statusbarheight
        lp.bottomMargin = navbarheight - 20

        layout.layoutParams = lp
    }

    private fun initView() {
        val inflater = LayoutInflater.from(mContext)
        try {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.layout_coupons_main_view,
                this,
                true
            )
            // The cast throws ClassCastException if the context is not MainLauncher; the catch
            // below logs it after the binding has already been inflated.
            binding.lifecycleOwner = mContext as MainLauncher
            // replace() targets a container from this layout, so inflation must attach to the view
            // first. commitAllowingStateLoss still runs after the activity has saved its state,
            // where commit() would throw.
            val host = NavHostFragment.create(R.navigation.coupon_view_navigation)
            mContext.supportFragmentManager.beginTransaction()
                .replace(
                    R.id.frameLayout_nav_fragment_container,
                    host
                )
                .setPrimaryNavigationFragment(host)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            Timber.w(e)
        }

        // This sits outside the try, so the margins are adjusted even when the fragment setup
        // failed.
        if (hasSoftwareKeys(mContext)) {
            adjustLayoutParams()
        }
    }

    companion object
}
