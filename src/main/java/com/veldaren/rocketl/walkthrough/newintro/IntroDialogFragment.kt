/*
 * Runs the first-launch walkthrough as a full-screen dialog. It first shows a start screen whose
 * layout, colours, button text and policy text depend on the launcher flavour. When the view
 * exists it builds an IntroManager, which fills its step queue asynchronously and then calls
 * onViewsReady to reveal the start screen. Tapping any start button hands the first step view to
 * the container, and later steps arrive through onShowNextStep. When the queue runs out, a loading
 * screen is shown briefly before the dialog dismisses and the host OnIntroListener is told.
 */
package com.veldaren.rocketl.walkthrough.newintro

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import com.airbnb.lottie.LottieAnimationView
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.walkthrough.WalkthroughPromptView

/**
 * Acts as both the host for IntroManager's step views and its IntroListener, so step progress
 * comes back through onIntroFinished and onShowNextStep.
 */
class IntroDialogFragment : DialogFragment(), IntroManager.IntroListener, IntroManager.IntroViewListener {
    /**
     * Stays null until onViewCreated, so calls that come in earlier (permission or activity
     * results) are ignored through the safe calls.
     */
    private var introManager: IntroManager? = null
    /**
     * Set only when the hosting context implements OnIntroListener; otherwise dismissal goes
     * unreported.
     */
    private var onIntroListener: OnIntroListener? = null
    /**
     * Assigned in onCreateView; step views are added here, and touching it before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewContainer: FrameLayout
    private lateinit var sportsIntroButton: CardView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The only reason you might override this method when using onCreateView() is to
        // modify any dialog characteristics. For example, the dialog includes a
        // title by default, but your custom layout might not need it. So here you can
        // remove the dialog title, but you must call the superclass to get the Dialog.
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must run before the dialog's content is set, which is why it happens here on the freshly
        // created dialog rather than later.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnIntroListener) onIntroListener = context
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists and is shown by then; stretching it and
        // clearing its background lets the inflated layout draw the whole screen.
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("WrongViewCast")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //inflate a different layout for sports launcher

        val view: View = when (LauncherUtils.isSportsLauncher()) {
            true-> inflater.inflate(R.layout.fragment_intro_dialog_sports, container, false)
            false-> inflater.inflate(R.layout.fragment_intro_dialog, container, false)

        }

        // Coupon builds hide the default welcome elements and show coupon-specific ones in the
        // same layout; the block is skipped if the fragment has no context.
        if (LauncherUtils.isCouponLauncher()) {
            context?.let { context ->
                view.findViewById<ImageView?>(R.id.intro_main_background)?.background =
                        ColorDrawable(ContextCompat.getColor(context, R.color.coupon_primary))

                view.findViewById<LottieAnimationView>(R.id.intro_welcome_lottie).visibility = View.GONE
                view.findViewById<TextView>(R.id.intro_appname_tv).visibility = View.GONE
                view.findViewById<TextView>(R.id.intro_description_tv).visibility = View.GONE
                view.findViewById<Button>(R.id.intro_btn).visibility = View.GONE

                view.findViewById<ImageView>(R.id.coupon_intro_icon).visibility = View.VISIBLE
                view.findViewById<LinearLayout>(R.id.coupon_intro_description_container).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.coupon_intro_btn).visibility = View.VISIBLE
                view.findViewById<Button>(R.id.coupon_intro_btn).background = ResourcesCompat.getDrawable(resources, R.drawable.bg_coupon_intro_button, null)

                view.findViewById<TextView>(R.id.intro_policy_tos_tv).setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }
        }

        Utils.trackEvent("mat_walkthrough_shown")
        viewContainer = view.findViewById(R.id.intro_view_container)

        // Clears any text the layout defines for the description.
        view.findViewById<TextView>(R.id.intro_description_tv).text = ""

        // The first matching flavour wins, so a build that is both coupon and sports gets the
        // coupon label.
        view.findViewById<Button>(R.id.intro_btn).text = when {
            LauncherUtils.isCouponLauncher() -> resources.getString(R.string.intro_coupon_start_button)
            LauncherUtils.isSportsLauncher()-> resources.getString(R.string.intro_button_sports)
            else -> resources.getString(R.string.intro_start_button)
        }

        sportsIntroButton = view.findViewById(R.id.sports_intro_btn)

        sportsIntroButton.setOnClickListener {
            startManager()
            Utils.trackEvent("mat_walkthrough_start_tapped")
        }

        // Safe calls here and below let the same code run with layouts that lack one of these
        // buttons; every button leads to the same startManager path.
        view.findViewById<Button>(R.id.intro_btn)?.setOnClickListener {
            startManager()
            Utils.trackEvent("mat_walkthrough_start_tapped")
        }

        view.findViewById<Button>(R.id.coupon_intro_btn)?.setOnClickListener {
            startManager()
            Utils.trackEvent("mat_walkthrough_start_tapped")
        }


        // Without a LinkMovementMethod, the anchors produced by fromHtml would render but not
        // respond to taps.
        view.findViewById<TextView>(R.id.intro_policy_tos_tv).movementMethod =  LinkMovementMethod.getInstance()

        // when(true) takes the first branch whose check is true, so sports is tested before coupon
        // here, the reverse of the button-text order above.
        when(true){
           LauncherUtils.isSportsLauncher() -> {

               view.findViewById<TextView>(R.id.intro_policy_tos_tv).text = HtmlCompat.fromHtml("By continuing you accept our <font color='#4A72F7'><a href=\"http://legal-one.example/?page_id=3\">Privacy</a> and <a href=\"http://legal-one.example/?page_id=3\">Terms</a> </font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
           }

            LauncherUtils.isCouponLauncher() -> {
                view.findViewById<TextView>(R.id.intro_policy_tos_tv).text = HtmlCompat.fromHtml("By continuing you accept our <font color='#FFFFFF'><a href=\"http://legal-two.example/privacy\">Privacy</a> and <a href=\"http://legal-two.example/terms\">Terms</a> </font>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            else -> {
                view.findViewById<TextView>(R.id.intro_policy_tos_tv).text = HtmlCompat.fromHtml("By continuing you accept our <font color='#4A72F7'><a href=\"http://legal-two.example/privacy\">Privacy</a> and <a href=\"http://legal-two.example/terms\">Terms</a> </font>", HtmlCompat.FROM_HTML_MODE_LEGACY)


            }

        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created only after the view exists, because its async callback calls onViewsReady, which
        // needs requireView().
        introManager = IntroManager(this)
        introManager?.setIntroListener(this)
        introManager?.beginIntro()
    }

    /**
     * Notifies the host before the superclass finishes the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onIntroListener?.onIntroDismiss()
        super.onDismiss(dialog)
    }

    /**
     * Swaps the start screen for the step container and shows the head of the manager's queue; if
     * the queue is still empty, start() returns null.
     */
    private fun startManager() {
        val view = requireView()
        view.findViewById<ConstraintLayout>(R.id.intro_start_view).visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.intro_view_container).visibility = View.VISIBLE
        val promptView = introManager?.start()
        // For coupon builds the first queued step is finished at once, so onStepFinished either
        // sends the next step through onShowNextStep or ends the intro.
        if (LauncherUtils.isCouponLauncher()) {
            //Skips the first prompt step
            promptView?.let {
                introManager?.onStepFinished(it)
            }
        } else {
            // With no steps to show, the walkthrough is marked as seen and the dialog closes after
            // the hold.
            if (promptView == null) {
                SettingsItemPresenter.getInstance(LauncherApp.application).setWalkThroughShown(true)
                dismissWithHold()
            }
            if (promptView != null) {
                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so any earlier parent is removed first.
                if (promptView.parent != null) {
                    (promptView.parent as ViewGroup).removeView(promptView)
                }

                viewContainer.addView(promptView)
            }
        }
    }

    /**
     * Hides both the start screen and the steps behind the loading view, then dismisses after 3000
     * ms.
     */
    private fun dismissWithHold() {
        val view = requireView()
        view.findViewById<ConstraintLayout>(R.id.intro_start_view).visibility = View.GONE
        view.findViewById<FrameLayout>(R.id.intro_view_container).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.intro_loading_view).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(R.id.intro_loading_view).postDelayed( {
            // The fragment may already be detached when the delay ends. dismissAllowingStateLoss
            // also works after the activity has saved its state.
            if (isAdded) {
                dismissAllowingStateLoss()
            }
        }, 3000)
    }

    /**
     * Called by IntroManager once its queue is built, which switches from the loading view to the
     * start screen.
     */
    fun onViewsReady() {
        requireView().findViewById<ConstraintLayout>(R.id.intro_loading_view).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.intro_start_view).visibility = View.VISIBLE
    }

    override fun onIntroFinished() {
        dismissWithHold()
    }

    override fun onShowNextStep(promptView: WalkthroughPromptView) {
        // Adds the next step on top of whatever is already in the container.
        viewContainer.addView(promptView)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results on to the manager, which hands them to the step currently at the head of
        // its queue.
        introManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        introManager?.onActivityResult(requestCode, resultCode, data)
    }

    interface OnIntroListener {
        fun onIntroDismiss()
    }

    companion object
}
