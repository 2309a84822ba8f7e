/*
 * Shows the finance screen as a swipe-in content panel. Both constructors store the context and
 * call initView, which inflates the data-binding layout, sets the top bar height to the status bar
 * height, and places a FinanceMainFragment in the layout's container through the activity's
 * fragment manager. Show and hide callbacks go to that fragment before the base class handles
 * them. The context must be a MainLauncher, or the casts in initView fail.
 */
package com.veldaren.rocketl.customcontent.finance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.RightSwipeContentView
import com.veldaren.rocketl.customcontent.finance.ui.fragments.FinanceMainFragment
import com.veldaren.rocketl.databinding.LayoutFinanceMainViewBinding
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

class FinanceMainView : RightSwipeContentView {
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

    private var binding: LayoutFinanceMainViewBinding? = null
    private val mContext: Context

    override fun invalidate() {}
    override fun getCustomScreenId(): Long {
        return -311L
    }

    override fun getType(): String? {
        return "finance"
    }

    /**
     * Assigned only in initView; reading it before that assignment, as onContentShown and
     * onContentHidden do, throws because it is lateinit.
     */
    private lateinit var financeMainFragment: FinanceMainFragment

    override fun onContentShown(isReturning: Boolean): Boolean {
        Utils.trackEvent("finance_main_view_shown")
        financeMainFragment.onContentShown()
        return super.onContentShown(isReturning)
    }

    override fun onContentHidden(): Boolean {
        financeMainFragment.onContentHidden()
        return super.onContentHidden()
    }

    override fun shouldHideNavBar(): Boolean {
        return false
    }

    private fun initView() {
        val inflater = LayoutInflater.from(mContext)
        try {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.layout_finance_main_view, this, true
            )
            // The binding observes LiveData under the activity's lifecycle, so its observers stop
            // when that activity is destroyed.
            binding!!.lifecycleOwner = mContext as MainLauncher
            val statusBarHeight = Utilities.getStatusBarHeight(
                (mContext as MainLauncher)
                    .applicationContext
            )
            val layoutParams = binding!!.financeMainTopbar.layoutParams
            // The top bar's height is set to exactly the status bar height.
            layoutParams.height = statusBarHeight
            binding!!.financeMainTopbar.layoutParams = layoutParams


            financeMainFragment = FinanceMainFragment()
            val transaction = (mContext as MainLauncher).supportFragmentManager
                .beginTransaction()
            transaction.replace(R.id.frameLayout_main_fragment_container, financeMainFragment)
            transaction.setPrimaryNavigationFragment(financeMainFragment)
            // This commit does not throw if the activity has already saved its state, and it runs
            // asynchronously rather than at once.
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            // A failure here is only logged, so binding may stay null and the fragment may stay
            // unassigned.
            Timber.w(e)
        }
    }


    companion object
}
