/*
 * Shows a tappable panel asking the user to make this app the default launcher, visible only while
 * DefaultLauncher.shouldPromptDefaultDialog says the prompt is needed. The same check runs when
 * the view is created and again on every resume, so the panel goes away once the user has changed
 * the default elsewhere and come back. A tap hands off to DefaultLauncher, which first shows the
 * steps and then requests the preference.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.mobi.sportshub.R
import com.veldaren.rocketl.CellLayout
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.defaultlauncher.DefaultLauncher

import timber.log.Timber

class RequestSetDefaultWidgetFragment : Fragment() {

    var contactLp: CellLayout.LayoutParams? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.v("onCreateView(): Request Set Default Widget created.")
        return inflater.inflate(R.layout.request_setdefault_widget, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contactLp = CellLayout.LayoutParams(0, 1, 4, 1)

        if (DefaultLauncher.shouldPromptDefaultDialog(activity)) {
            requireView().findViewById<LinearLayout>(R.id.no_email_permission_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.no_email_permission_view).visibility = View.GONE
        }

        // The layout text is a format string that takes the app name
        requireView().findViewById<TextView>(R.id.no_email_permission_text).text = String.format(
            requireView().findViewById<TextView>(R.id.no_email_permission_text).text.toString(),
            getString(R.string.app_name)
        )

        requireView().findViewById<LinearLayout>(R.id.no_email_permission_view).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@RequestSetDefaultWidgetFragment.requestDefault()
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // Repeated here because onViewCreated runs only once per view, while the user can switch
        // the default launcher in system settings and return without the view being rebuilt.
        if (DefaultLauncher.shouldPromptDefaultDialog(activity)) {
            requireView().findViewById<LinearLayout>(R.id.no_email_permission_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.no_email_permission_view).visibility = View.GONE
        }
    }

    /**
     * The application context is passed for showing the steps, and the activity itself for the
     * preference request. The string tag names this widget as the source of the request.
     */
    private fun requestDefault() {
        DefaultLauncher.showDefaultSteps(activity?.applicationContext)
        DefaultLauncher.makePrefered(activity, "RequestSetDefaultWidget")
    }
}
