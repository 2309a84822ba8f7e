/*
 * Walkthrough prompt page for setting the default launcher. On construction it inflates its layout
 * into itself, wires the setup button and both skip controls, and picks which skip control to show
 * from experiment settings. The setup button records "WALK_THROUGH_DEFAULT" as the app's previous
 * activity and dismisses the whole walkthrough dialog. Either skip control tracks an event and
 * calls stepDone to move on. A forced skip style other than "none" wins; otherwise the A/B helper
 * decides when the skip test is enabled, else the control style is used.
 */
package com.veldaren.rocketl.customcontent.access.walkthrough

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.customcontent.access.AccessTestHelper
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.walkthrough.WalkthroughDialogFragment
import com.veldaren.rocketl.walkthrough.WalkthroughManager
import com.veldaren.rocketl.walkthrough.WalkthroughPromptView

/**
 * Walkthrough view prompting the user to set up the default launcher.
 */
class IntroWalkthroughAccessDefaultLauncherView(manager: WalkthroughManager?, fragment: WalkthroughDialogFragment)
    : WalkthroughPromptView(manager!!, fragment), View.OnClickListener {

    /**
     * Assigned in init before showSkipStyle reads them, so that order must hold or the lateinit
     * access throws.
     */
    private lateinit var setup: Button
    private lateinit var skipIbtn: ImageButton
    private lateinit var skipText: TextView

    init {
        // Runs once at construction, so the layout and listeners exist before the view is shown.
        init(fragment.activity)
    }

    fun init(context: Context?) {
        Utils.trackEvent("access_intro_default_launcher_screen_seen")
        // With attachToRoot true, inflate returns this view, so the findViewById calls in the
        // block search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.fragment_intro_access_v4_3_default_launcher, this, true).run {
            setup = findViewById<Button>(R.id.intro_access_default_launcher_start_button)!!
            skipIbtn = findViewById<ImageButton>(R.id.walk_access_skip)!!
            skipText = findViewById<TextView>(R.id.walk_access_notifications_skip_text_button)!!

            setup.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Utils.trackEvent("access_intro_default_launcher_enablebutton_clicked")
                    // Blocks repeat taps from tracking the event and dismissing the dialog again.
                    setup.isClickable = false
                    // Tells the app which screen it came from before the dialog closes.
                    LauncherApp.get(context).previousActivity = "WALK_THROUGH_DEFAULT"
                    walkthroughDialogFragment.dismissAllowingStateLoss()
                }
            })

            val forcedSkipStyle = LauncherAppState.getInstance().experimentManager
                    .getWalkthroughSkipStyleForced()
            // "none" means no forced style, so the test assignment or the control applies.
            if ("none" == forcedSkipStyle) {
                if (LauncherAppState.getInstance().experimentManager.isWalkthroughSkipTestEnabled()) {
                    // Example: an assignment of "user_access_walkthrough_skip_style_do_later"
                    // shows the "later" style; an unrecognised value shows "control".
                    when (AccessTestHelper.getInstance(getContext()).getWalkThroughStyleSkipStyle()) {
                        "user_access_walkthrough_skip_style_skip" -> showSkipStyle("skip")
                        "user_access_walkthrough_skip_style_do_later" -> showSkipStyle("later")
                        else -> showSkipStyle("control")
                    }
                } else {
                    showSkipStyle("control")
                }
            } else {
                // Example: a forced "user_access_walkthrough_skip_style_skip" shows the "skip"
                // style without consulting the skip test.
                when (forcedSkipStyle) {
                    "user_access_walkthrough_skip_style_skip" -> showSkipStyle("skip")
                    "user_access_walkthrough_skip_style_do_later" -> showSkipStyle("later")
                    else -> showSkipStyle("control")
                }
            }

            // Both skip controls share this view's onClick, whichever one stays visible.
            skipText.setOnClickListener(this@IntroWalkthroughAccessDefaultLauncherView)
            skipIbtn.setOnClickListener(this@IntroWalkthroughAccessDefaultLauncherView)
        }
    }

    /**
     * "skip" and "later" hide the image button and label the text button differently; "control"
     * hides the text button, leaving only the image button. Any other value changes nothing.
     */
    private fun showSkipStyle(skipStyle: String) {
        when (skipStyle) {
            "skip" -> {
                Utils.trackEvent("user_access_walkthrough_skip_style_skip_shown")
                skipIbtn.visibility = View.GONE
                skipText.setText(R.string.access_walk_through_skip_text_btn)
            }
            "later" -> {
                Utils.trackEvent("user_access_walkthrough_skip_style_do_later_shown")
                skipIbtn.visibility = View.GONE
                skipText.setText(R.string.access_walk_through_negative_btn)
            }
            "control" -> {
                Utils.trackEvent("user_access_walkthrough_skip_style_x_shown")
                skipText.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Hides the step indicator dots when the test helper's dot style returns false.
        if (!AccessTestHelper.getInstance(context).getStepIndicatorDotsStyle()) {
            findViewById<View>(R.id.walkthrough_step_2_indicator_dots).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        Utils.trackEvent("access_intro_default_launcher_skipbutton_clicked")
        stepDone()
    }
}
