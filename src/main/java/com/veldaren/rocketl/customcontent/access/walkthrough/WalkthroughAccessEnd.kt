/*
 * Builds the last screen of the access walkthrough as a prompt view. It inflates its layout into
 * itself, logs that the screen was seen, and when the end button is tapped logs the click and
 * calls the base class's stepDone. Once attached to a window it hides the step dots unless
 * AccessTestHelper enables them, then shows the main content half a second later.
 */
package com.veldaren.rocketl.customcontent.access.walkthrough

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.access.AccessTestHelper
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.walkthrough.WalkthroughDialogFragment
import com.veldaren.rocketl.walkthrough.WalkthroughManager
import com.veldaren.rocketl.walkthrough.WalkthroughPromptView

@SuppressLint("ViewConstructor")
class WalkthroughAccessEnd(manager: WalkthroughManager?, fragment: WalkthroughDialogFragment) : WalkthroughPromptView(manager!!, fragment) {

    private lateinit var view: View

    init {
        init(fragment.activity)
    }

    fun init(context: Context?) {
        Utils.trackEvent("access_intro_end_screen_seen")
        // With attachToRoot set to true the layout is added to this view, so view is this prompt
        // and later lookups search its children.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_intro_access_end, this, true)

        view.findViewById<TextView>(R.id.walk_access_end).setOnClickListener {
            Utils.trackEvent("access_intro_end_button_clicked")
            stepDone()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val context = this.context

        if (!AccessTestHelper.getInstance(context).getStepIndicatorDotsStyle()) {
            findViewById<View>(R.id.walkthrough_end_indicator_dots).visibility = View.GONE
        }
        // Handler() binds to the calling thread's looper, here the UI thread that attaches the
        // view, and the content becomes visible 500 ms later.
        Handler().postDelayed({view.findViewById<View>(R.id.intro_access_end_view).visibility = View.VISIBLE }, 500)
    }
}
