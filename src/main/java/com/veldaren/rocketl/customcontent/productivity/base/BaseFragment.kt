/*
 * Base fragment that records its host activity and screen metrics and works out the status bar
 * height. It asks the host first when the host is a BaseActivity, and otherwise falls back to the
 * system dimension.
 */
package com.veldaren.rocketl.customcontent.productivity.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment(), BaseContract.BaseView {
    lateinit var activity: AppCompatActivity
    lateinit var displayMetrics: DisplayMetrics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resources.displayMetrics.let { displayMetrics = it }
    }

    open fun getStatusBarHeight(): Int {
        if (activity is BaseActivity) {
            return (activity as BaseActivity).getStatusBarHeight()
        }
        // With no BaseActivity host, read the platform's status_bar_height dimension; a missing
        // resource (id 0) or a detached fragment gives 0.
        if (context != null) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
