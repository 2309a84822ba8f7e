/*
 * Base dialog that captures its host activity on attach and the screen metrics on create. It
 * forwards keyboard show and hide requests to the host only when the host is a BaseActivity.
 */
package com.veldaren.rocketl.customcontent.productivity.base

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

abstract class BaseDialogFragment : DialogFragment(), BaseContract.BaseView {
    /**
     * Set in onAttach by casting the context, so a host that isn't an AppCompatActivity fails
     * there; reading it before attach throws.
     */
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

    open fun hideKeyboard() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).hideKeyboard()
        }
    }

    open fun showKeyboard() {
        if (activity is BaseActivity) {
            (activity as BaseActivity).showKeyboard()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
