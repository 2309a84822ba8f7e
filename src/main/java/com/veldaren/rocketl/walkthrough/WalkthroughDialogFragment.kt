/*
 * Shows a full-screen dialog with a transparent background that greets the user, offers a start
 * button with terms links, and then hosts a step-by-step walkthrough driven by WalkthroughManager.
 * The layout and several visibility rules are picked per launcher variant through LauncherUtils
 * checks. Tapping start, or passing the SHOW_LAST_STEP argument, runs initWalkthrough, which hides
 * the intro and asks the manager for the first prompt view. Later prompts arrive through
 * onShowNextStep, and each one moves the StepView indicator forward through the shared
 * stepCounter. When the manager reports completion, the shown flag is saved and the dialog
 * dismisses itself after a three-second progress display.
 */
package com.veldaren.rocketl.walkthrough

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.mobi.sportshub.BuildConfig
import com.mobi.sportshub.R
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.guidedsteps.StepView

/**
 * Acts as both the view host and the progress listener for WalkthroughManager, which receives this
 * instance in onViewCreated and calls back into it.
 */
class WalkthroughDialogFragment : DialogFragment() , WalkthroughManager.WalkthroughViewListener,
    WalkthroughManager.WalkthroughListener {
    private lateinit var progressContainer: View
    private lateinit var walkManagerContainer: FrameLayout
    lateinit var startContainer: View
    private lateinit var accessStartContainer: View
    private lateinit var stepView: StepView
    lateinit var startButton: Button
    lateinit var startButtonProgress: ProgressBar
    lateinit var walkthroughManager: WalkthroughManager
    private lateinit var termsTextView: TextView
    private lateinit var onWalkthroughListener: OnWalkthroughListener
    private lateinit var welcomeTitleTv: TextView
    /**
     * Read from the arguments in onCreateView. When true, onViewCreated starts the walkthrough at
     * once, without waiting for a tap on start.
     */
    private var onlyLastStep = false
    /**
     * Set in initWalkthrough and read by the delayed swap in onCreateView, so the access start
     * container never reappears once the walkthrough has begun.
     */
    private var walkthroughStarted = false

    /**
     * Uses commitAllowingStateLoss, so adding the dialog after the host has saved its state does
     * not throw.
     */
    fun showDialog(fm: FragmentManager, tag: String?) {
        val ft = fm.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The feature request must happen before the dialog's content is set, which DialogFragment
        // does after this method returns.
        val window = dialog.window!!
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnWalkthroughListener) {
            onWalkthroughListener = context
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            // Applied in onStart because the window layout is only final after the content is
            // attached. The transparent drawable lets the inflated layout's own background show
            // through.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Checks run in order, so if several launcher predicates are true, the earliest matching
        // layout wins.
        val view: View = if (LauncherUtils.isMessengerLauncher()) {
            inflater.inflate(R.layout.fragment_walkthrough_dialog_mh, container, false)
        }else if (LauncherUtils.isAccessLauncher()) {
            inflater.inflate(R.layout.fragment_walkthrough_dialog_access_v4, container, false)
        } else if (LauncherUtils.isFinanceLauncher()) {
            inflater.inflate(R.layout.fragment_walkthrough_dialog_finance, container, false)
        } else if (LauncherUtils.isShieldLauncher()) {
            inflater.inflate(R.layout.fragment_walkthrough_dialog_shield, container, false)
        }else {
            inflater.inflate(R.layout.fragment_walkthrough_dialog, container, false)
        }
        Utils.trackEvent("walkthrough_shown")

        progressContainer = view.findViewById(R.id.walk_progress_container)
        walkManagerContainer = view.findViewById(R.id.walk_manager_content)

        // The welcome text in these layouts is used as a format string and is filled with the app
        // name, so a placeholder such as %s becomes that name.
        if (!LauncherUtils.isAccessLauncher()) {
            welcomeTitleTv = view.findViewById(R.id.welcome_tv)
            val usr = welcomeTitleTv.text.toString()
            val format = String.format(usr, getString(R.string.app_name))
            welcomeTitleTv.text = format
        } else if (!LauncherUtils.isAccessLauncher()) {
            welcomeTitleTv = view.findViewById(R.id.welcome_top_tv)
        }

        startContainer = view.findViewById(R.id.walk_start_container)
        stepView = view.findViewById(R.id.step_view)
        startButton = view.findViewById(R.id.walk_start_btn)
        startButtonProgress = view.findViewById(R.id.walk_start_btn_progress)
        termsTextView = view.findViewById(R.id.walk_start_terms)
        if (LauncherUtils.isAccessLauncher()) {
            accessStartContainer = view.findViewById(R.id.walk_start_container2)
        }
        val arguments = arguments
        // A missing bundle and a missing key both leave the flag false.
        onlyLastStep = arguments?.getBoolean("SHOW_LAST_STEP", false) ?: false

        // On the access variant the regular start container is swapped for the second one after
        // 3500 ms, unless the user has already tapped start. Handler() binds to the current
        // thread's looper.
        if (LauncherUtils.isAccessLauncher() && !onlyLastStep) {
            accessStartContainer = view.findViewById(R.id.walk_start_container2)
            // Swap the regular start container for the access one after a short delay
            Handler().postDelayed({
                if (!walkthroughStarted) {
                    accessStartContainer.visibility = View.VISIBLE
                    startContainer.visibility = View.GONE
                }

            }, 3500)
        }

        // LinkMovementMethod is needed so that taps on the anchors in the spanned text open their
        // links.
        termsTextView.movementMethod = LinkMovementMethod.getInstance()
        termsTextView.text = getPrivacyTerms()

        startButton.setOnClickListener { initWalkthrough()}

            // Every variant except messenger starts the intro views fully transparent and fades
            // them in on the first layout pass. The listener removes itself so the animation runs
            // once. The title fades over 700 ms, and the button and container start at 1500 ms and
            // finish at 1950 ms.
            if (!LauncherUtils.isMessengerLauncher()) {
                if (!LauncherUtils.isAccessLauncher()) {
                    welcomeTitleTv.alpha = 0f
                }
                startButton.alpha = 0f
                startContainer.alpha = 0f
                view.getViewTreeObserver().addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                            if (!LauncherUtils.isAccessLauncher()) {
                                welcomeTitleTv.animate()
                                    .alpha(1F)
                                    .setDuration(700)
                                    .start()
                            }
                            startButton.animate()
                                .setStartDelay(1500)
                                .alpha(1F)
                                .setDuration(450)
                                .start()
                            startContainer.animate().setStartDelay(1500).alpha(1F)
                                .setDuration(450)
                                .start()
                        }
                    })
            }


        // The finance variant hides the progress container here, but dismissWithHold makes it
        // visible again at the end.
        if (LauncherUtils.isFinanceLauncher()) {
            progressContainer.visibility = View.GONE
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager must exist before initWalkthrough can run, which the onlyLastStep path below
        // does right away.
        walkthroughManager = WalkthroughManager(this)
        walkthroughManager.setWalkthroughListener(this)
        val stepCount = walkthroughManager.getNumberOfSteps()
        val steps: MutableList<String> = ArrayList()
        // The range is inclusive, so a step count of 3 produces 4 blank labels.
        for (i in 0..stepCount) {
            steps.add(" ")
        }
        PreferenceManager.getDefaultSharedPreferences(context)
        // In the messenger variant, one specific application ID shows a static icon in place of
        // the Lottie animation. Every other ID plays the animation.
        if (LauncherUtils.isMessengerLauncher()) {
            if ("com.zaldario.messenger.home.emoji.lite" == BuildConfig.APPLICATION_ID) {
                requireView().findViewById<LottieAnimationView>(R.id.walkthrough_mh_lottie).visibility = View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.walkthrough_icon).visibility = View.VISIBLE
            }else {
                requireView().findViewById<LottieAnimationView>(R.id.walkthrough_mh_lottie).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.walkthrough_mh_lottie).playAnimation()
                requireView().findViewById<ImageView>(R.id.walkthrough_icon).visibility = View.INVISIBLE
            }
        }
        stepView.setSteps(steps)
        // Reset before init so that the first increment in startManager moves the indicator to
        // position 1.
        stepCounter = 0
        walkthroughManager.init(onlyLastStep)

        if (onlyLastStep) {
            initWalkthrough()
        }
    }

    private var stepCounter = 0

    /**
     * The host is notified before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onWalkthroughListener.onWalkthroughDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Called by the manager when its prompts are ready. It swaps the spinner for the start button
     * and rebuilds the labels from the current step count.
     */
    override fun onViewsReady() {
        startButtonProgress.visibility = View.GONE
        startButton.visibility = View.VISIBLE
        val stepCount = walkthroughManager.getNumberOfSteps()
        val steps = ArrayList<String>()
        for (i in 0..stepCount) {
            steps.add(" ")
        }
        stepView.setSteps(steps)
    }

    /**
     * Persists the shown flag through SettingsItemPresenter before hiding the indicator and
     * starting the delayed dismissal.
     */
    override fun onWalkthroughFinished() {
        SettingsItemPresenter.getInstance(context).setWalkThroughShown(true)
        stepView.done(true)
        stepView.visibility = View.INVISIBLE
        dismissWithHold()
    }

    /**
     * Each step advances the counter and the indicator. On the access variant, a prompt that is
     * still attached elsewhere is detached first, because addView rejects a child that already has
     * a parent.
     */
    override fun onShowNextStep(promptView: WalkthroughPromptView?) {
        stepCounter++
        stepView.go(stepCounter, true)
        val parent = promptView?.parent
        if (LauncherUtils.isAccessLauncher() && parent != null) {
            (parent as ViewGroup).removeView(promptView)
        }
        walkManagerContainer.addView(promptView)
    }

    /**
     * Forwarded so the manager can finish steps that wait on an activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        walkthroughManager.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Forwarded so the manager can react to permission grants that a step requested.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        walkthroughManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Hides every intro view. The indicator is shown only when it holds labels, and the finance
     * check that follows overrides this and keeps it invisible.
     */
    private fun initWalkthrough() {
        Utils.trackEvent("walkthrough_start_tapped")
        walkthroughStarted = true
        termsTextView.visibility = View.GONE
        startButton.visibility = View.GONE
        startContainer.visibility = View.GONE

        if (LauncherUtils.isAccessLauncher()) {
            accessStartContainer.visibility = View.GONE
        }

        if (stepView.stepCount > 0) {
            stepView.visibility = View.VISIBLE
        }

        if (LauncherUtils.isFinanceLauncher()) {
            stepView.visibility = View.INVISIBLE
        }

        startManager()
    }

    /**
     * The counter is incremented before the manager starts, so the first prompt lands on indicator
     * position 1.
     */
    private fun startManager() {
        stepCounter++
        stepView.go(stepCounter, true)
        // Without a step the walkthrough ends as finished. A prompt still attached elsewhere is
        // detached before it is added.
        val promptView = walkthroughManager.start() ?: return onWalkthroughFinished()
        // Detaching is required because a view can have only one parent at a time.
        if (promptView.parent != null) {
            (promptView.parent as ViewGroup).removeView(promptView)
        }
        walkManagerContainer.visibility = View.VISIBLE
        walkManagerContainer.addView(promptView)
    }

    /**
     * Shows the progress container for 3000 ms and then dismisses. The isAdded check skips the
     * dismissal if the fragment has already been removed, and allowing state loss avoids an
     * exception once the host state is saved.
     */
    private fun dismissWithHold() {
        walkManagerContainer.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE
        progressContainer.postDelayed({
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }, 3000)
    }
    /**
     * API 24 and above use FROM_HTML_MODE_LEGACY. Older versions fall back to the single-argument
     * fromHtml.
     */
    private fun setHtmlText(html: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
    }

    /**
     * Picks the link text for the current launcher variant; the first matching check wins and the
     * last branch is the default. The variants differ in link targets and font color, and only the
     * messenger-home text inserts a line break.
     */
    private fun getPrivacyTerms(): Spanned {
       return if (LauncherUtils.isMessengerHomeLauncher()) {
           setHtmlText("By continuing you accept our <br/>" +
            "<font color='#FFFFFF'>" +
            "<a href=\"http://vendor-a.example/privacy\">Privacy</a> and <a href=\"http://vendor-a.example/terms\">Terms</a> </font>")
        } else if (LauncherUtils.isShieldLauncher()) {
            setHtmlText("By continuing you accept our <font color='#FFFFFF'>" +
                    "<a href=\"https://www.vendor-b.example/privacy-policy\">Privacy</a> and <a href=\"https://www.vendor-b.example/privacy-policy\">Terms</a> </font>")
        } else if (LauncherUtils.isMindfulLauncher()) {
            setHtmlText("By continuing you accept our <font color='#4A72F7'>" +
                    "<a href=\"https://www.vendor-c.example/\">Privacy</a> and <a href=\"https://www.vendor-c.example/\">Terms</a> </font>")
        } else if (LauncherUtils.isSportsLauncher()) {
           setHtmlText("By continuing you accept our <font color='#4A72F7'>" +
                   "<a href=\"https://files.vendor-d.example/privacy-policy.pdf\">Privacy</a> and <a href=\"https://files.vendor-d.example/privacy-policy.pdf\">Terms</a> </font>")
       }else {
            setHtmlText("By continuing you accept our <font color='#4A72F7'>" +
                    "<a href=\"http://vendor-a.example/privacy\">Privacy</a> and <a href=\"http://vendor-a.example/terms\">Terms</a> </font>")
        }
    }

    /**
     * Implemented by the host context; onAttach assigns it only when the context implements it.
     */
    interface OnWalkthroughListener {
        fun onWalkthroughDismiss()
    }

    companion object {
        /**
         * Stores the flag under the same key that onCreateView reads back.
         */
        fun newInstance(showLastStep: Boolean): WalkthroughDialogFragment {
            val args = Bundle()
            args.putBoolean("SHOW_LAST_STEP", showLastStep)
            val fragment = WalkthroughDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
