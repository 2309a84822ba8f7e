/*
 * Shows a rating prompt in a dialog that cannot be cancelled, where the user taps a sad or a happy
 * icon and the dialog then grows into a feedback form or a rate step. onCreateDialog inflates the
 * layout into rootView. onActivityCreated then waits for the first layout pass, measures each
 * section, shrinks the inner wrapper to the first section's height, picks the icon pair and wires
 * the click handlers. showFeedback and showRateUs animate the wrapper to the chosen section's
 * measured height. Feedback text and the rate tap go out through onRateUsDialogListener, and
 * clicks are logged as analytics events.
 */
package com.veldaren.rocketl.ratings

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.base.RxActivity
import com.veldaren.rocketl.constant.Tracking
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import kotlinx.android.synthetic.main.fragment_dialog_rate_us.view.*

class RateUsDialogFragment : DialogFragment() {

    companion object {
        /**
         * The fragment never sets onRateUsDialogListener itself, so the caller must assign it
         * after create, or the send and rate taps do nothing.
         */
        fun create(): RateUsDialogFragment {
            return RateUsDialogFragment()
        }
    }

    // Set only in onActivityCreated when a context exists. While it is null, the click handlers
    // skip the rate_us_icon_test event.
    var mFirebaseAnalytics: FirebaseAnalytics? = null
        private set
    // Assigned in onCreateDialog, which the DialogFragment lifecycle runs before
    // onActivityCreated. Every other method reads it and relies on that order.
    private lateinit var rootView: View
    var onRateUsDialogListener: OnRateUsDialogListener? = null

    // Pixel heights read inside the post block. They stay 0 until that block has run, so an
    // animation started earlier would collapse the wrapper to 0.
    private var rateUsHeight: Int = 0
    private var rateUsRateHeight: Int = 0
    private var feedbackHeight: Int = 0

    // Neither callback is followed by dismiss here, so the listener decides whether the dialog
    // closes.
    interface OnRateUsDialogListener {
        fun onRateUsDialogNegative(feedback: String)
        fun onRateUsDialogPositive()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host must be an RxActivity; any other host makes this cast throw.
        val activity = context as RxActivity
        val inflater = activity.layoutInflater
        // The parent is null because the AlertDialog supplies the container, so the root's XML
        // layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_dialog_rate_us, null)
        val builder = AlertDialog.Builder(activity)
        builder.setView(rootView)
        val alertDialog = builder.create()
        // The transparent window drops the default dialog frame, so only the layout's own
        // background shows.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches cannot close the dialog; within this class only the
        // close icon calls dismiss.
        isCancelable = false
        return alertDialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.let { mFirebaseAnalytics = FirebaseAnalytics.getInstance(it) }
        Utils.trackEvent(Tracking.RateUs.RATE_US_DIALOG_SHOWN)
        // INVISIBLE rather than GONE, so the root is still laid out and can be measured in the
        // post block before fadeIn shows it.
        rootView.fl_fragment_dialog_rate_us_root.visibility = View.INVISIBLE
        // Measure every section once laid out, then collapse the dialog to the first section
        rootView.fl_fragment_dialog_rate_us_root.post {
            // Pins the root to its full measured height, so the dialog's outer size stays fixed
            // while the inner sections are hidden and resized.
            val lp = rootView.fl_fragment_dialog_rate_us_root.layoutParams
            lp.height = rootView.fl_fragment_dialog_rate_us_root.height
            rootView.fl_fragment_dialog_rate_us_root.layoutParams = lp

            // Each height is read while its section is still visible and laid out, before it is
            // set to GONE.
            rateUsHeight = rootView.cl_fragment_dialog_rate_us.height
            feedbackHeight = rootView.cl_fragment_dialog_rate_us_feedback.height
            rootView.cl_fragment_dialog_rate_us_feedback.visibility = View.GONE

            rateUsRateHeight = rootView.cl_fragment_dialog_rate_us_rate.height
            rootView.ll_fragment_dialog_rate_us_rate_wrapper.visibility = View.GONE

            // The wrapper starts at the first section's height. For example, with a 300 px first
            // section and a 450 px feedback section, it starts at 300 and showFeedback later grows
            // it to 450.
            rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams.let {
                it as LinearLayout.LayoutParams
                it.height = rateUsHeight
                rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams = it

                rootView.cv_fragment_dialog_rate_us_rate_positive.layoutParams.let {
                    it as ConstraintLayout.LayoutParams
                    // Places the rate section's positive card at the x and y of the first
                    // section's positive card, so the later transition starts where the user
                    // tapped.
                    it.marginStart = rootView.cv_fragment_dialog_rate_us_positive.x.toInt()
                    it.topMargin = rootView.cv_fragment_dialog_rate_us_positive.y.toInt()
                    rootView.cv_fragment_dialog_rate_us_rate_positive.layoutParams = it

                    // The same margins are written into the start constraint set; otherwise
                    // transitionToEnd would start from the XML margins and the card would jump.
                    rootView.cl_fragment_dialog_rate_us_rate.getConstraintSet(R.id.start)?.let { set ->
                        set.setMargin(rootView.cv_fragment_dialog_rate_us_rate_positive.id, ConstraintSet.START, it.marginStart)
                        set.setMargin(rootView.cv_fragment_dialog_rate_us_rate_positive.id, ConstraintSet.TOP, it.topMargin)
                    }
                }
            }

            // The root is revealed over 200 ms, only after every size and position has been fixed.
            fadeIn(rootView.fl_fragment_dialog_rate_us_root, 200)
        }

        val experimentManager = LauncherAppState.getInstance().experimentManager

        // The value picks the icon pair and is reported in the icon-test events. The email
        // launcher takes it from the experiment manager, and every other launcher uses "emoji".
        var element = when {
            LauncherUtils.isMessengerLauncher() -> "emoji"
            LauncherUtils.isEmailLauncher() -> experimentManager.setEmailRateImageTest()
            else -> "emoji"
        }

        val sad: Drawable?
        val happy: Drawable?
        when (element) {
            "egg_mascot" -> {
                // activity!! throws if the fragment is detached; onActivityCreated runs while it
                // is attached.
                sad = ContextCompat.getDrawable(activity!!, R.drawable.ic_rate_us_sad)
                happy = ContextCompat.getDrawable(activity!!, R.drawable.ic_rate_us_happy)
            }
            "dog" -> {
                sad = ContextCompat.getDrawable(activity!!, R.drawable.ic_rate_us_dog_sad)
                happy = ContextCompat.getDrawable(activity!!, R.drawable.ic_rate_us_dog_happy)
            }
            "kitty" -> {
                sad = ContextCompat.getDrawable(activity!!, R.drawable.ic_kitty_sad)
                happy = ContextCompat.getDrawable(activity!!, R.drawable.ic_kitty_happy)
            }
            "emoji" -> {
                sad = ContextCompat.getDrawable(activity!!, R.drawable.ic_sad)
                happy = ContextCompat.getDrawable(activity!!, R.drawable.ic_happy)
            }
            else -> {
                // An unknown value falls back to the emoji icons and is overwritten, so the
                // analytics events report "emoji" instead of that value.
                element = "emoji"
                sad = ContextCompat.getDrawable(activity!!, R.drawable.ic_sad)
                happy = ContextCompat.getDrawable(activity!!, R.drawable.ic_happy)
            }
        }

        // A null drawable leaves the image from the layout in place.
        sad?.let {
            rootView.iv_fragment_dialog_rate_us_negative.setImageDrawable(it)
        }

        happy?.let {
            rootView.iv_fragment_dialog_rate_us_rate_positive.setImageDrawable(it)
        }

        rootView.iv_fragment_dialog_rate_us_close.setOnClickListener {
            if (LauncherUtils.isAccessLauncher()) {
                Utils.trackEvent("access_rating_prompt_emoji_dismissed")
            } else {
                Utils.trackEvent("rate_us_close_click")
            }
            dismiss()
        }

        rootView.cv_fragment_dialog_rate_us_negative.setOnClickListener {
            if (LauncherUtils.isAccessLauncher()) {
                Utils.trackEvent("access_rating_prompt_emoji_negative")
            } else {
                Utils.trackEvent("rate_us_negative_click")
            }

            // The parameter name is the click type and its value is the icon set. For example, a
            // sad tap with "kitty" icons logs rate_us_icon_test with rate_us_negative_click set to
            // "kitty".
            mFirebaseAnalytics?.let {
                val bundle = Bundle()
                bundle.putString("rate_us_negative_click", element)
                it.logEvent("rate_us_icon_test", bundle)
            }

            showFeedback()
        }

        rootView.cv_fragment_dialog_rate_us_rate_positive.setOnClickListener {
            if (LauncherUtils.isAccessLauncher()) {
                Utils.trackEvent("access_rating_prompt_emoji_positive")
            } else {
                Utils.trackEvent("rate_us_positive_click")
                // On this path the positive click is also logged through a new analytics instance,
                // besides Utils.trackEvent.
                context?.let { FirebaseAnalytics.getInstance(it).logEvent("rate_us_positive_click", null) }
            }

            mFirebaseAnalytics?.let {
                val bundle = Bundle()
                bundle.putString("rate_us_positive_click", element)
                it.logEvent("rate_us_icon_test", bundle)
            }

            // Hides the first section, runs the rate section's motion to its end state and grows
            // the wrapper.
            rootView.cl_fragment_dialog_rate_us.visibility = View.GONE
            rootView.cl_fragment_dialog_rate_us_rate.transitionToEnd()
            showRateUs()
            // Disabling the card keeps further taps from restarting the transition and the height
            // animation.
            rootView.cv_fragment_dialog_rate_us_rate_positive.isEnabled = false
        }

        rootView.cv_fragment_dialog_rate_us_feedback_send.setOnClickListener {
            // Empty text shows a toast and sends and tracks nothing. Text made only of spaces
            // counts as non-empty.
            if (rootView.et_fragment_dialog_rate_us_feedback.text.toString().isNotEmpty()) {
                if (LauncherUtils.isAccessLauncher()) {
                    Utils.trackEvent("access_rating_prompt_emoji_send_feedback")
                } else {
                    Utils.trackEvent("rate_us_feedback_send_click")
                }
                onRateUsDialogListener?.onRateUsDialogNegative(rootView.et_fragment_dialog_rate_us_feedback.text.toString())
            } else {
                Toast.makeText(context, "Type your feedback", Toast.LENGTH_SHORT).show()
            }
        }

        rootView.cv_fragment_dialog_rate_us_rate.setOnClickListener {
            if (LauncherUtils.isAccessLauncher()) {
                Utils.trackEvent("access_rating_prompt_emoji_rate_click")
            } else {
                Utils.trackEvent("rate_us_rate_click")
            }
            onRateUsDialogListener?.onRateUsDialogPositive()
        }

        // The description string's format placeholder is filled with the app name.
        rootView.tv_fragment_dialog_rate_us_desc.text = String.format(getString(R.string.dialog_rate_us_desc), getString(R.string.app_name))
    }

    // Animates the wrapper from its current height to rateUsRateHeight over 200 ms with a
    // decelerating curve.
    private fun showRateUs() {
        rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams.let {
            val params = it as LinearLayout.LayoutParams
            val animator = ValueAnimator.ofInt(params.height, rateUsRateHeight)
                    .setDuration(200).apply {
                        interpolator = DecelerateInterpolator()
                    }
            animator.addUpdateListener {
                // The cast holds because the animator was built with ofInt. Reassigning
                // layoutParams on each frame requests a new layout at the new height.
                params.height = it.animatedValue as Int
                rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams = params
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    rootView.ll_fragment_dialog_rate_us_rate_wrapper.visibility = View.GONE
                    rootView.cl_fragment_dialog_rate_us.visibility = View.GONE
                }
            })
            animator.start()
        }
    }

    // Animates the wrapper from its current height to feedbackHeight, for example from 300 to 450
    // px over 200 ms. It hides the other sections at the start and fades in the feedback section,
    // gone since the post block, at the end.
    private fun showFeedback() {
        rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams.let {
            val params = it as LinearLayout.LayoutParams
            val animator = ValueAnimator.ofInt(params.height, feedbackHeight)
                    .setDuration(200).apply {
                        interpolator = DecelerateInterpolator()
                    }
            animator.addUpdateListener {
                params.height = it.animatedValue as Int
                rootView.fl_fragment_dialog_rate_us_inner_wrapper.layoutParams = params
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    fadeIn(rootView.cl_fragment_dialog_rate_us_feedback, 200)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    rootView.cl_fragment_dialog_rate_us_rate.visibility = View.GONE
                    rootView.cl_fragment_dialog_rate_us.visibility = View.GONE
                }
            })
            animator.start()
        }
    }

    private fun fadeIn(view: View, duration: Long) {
        // Alpha is set to 0 before the view becomes visible, so it does not flash at full opacity.
        // setListener(null) clears any listener left on the view's shared property animator.
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
                .alpha(1f)
                .setDuration(duration)
                .setListener(null)
    }

    override fun dismiss() {
        super.dismiss()
        // After the dialog closes, the email launcher sends a "showTutorial" broadcast. If the
        // fragment has no context by then, nothing is sent.
        if (LauncherUtils.isEmailLauncher()) {
            val tutorialIntent = Intent("showTutorial")
            context?.sendBroadcast(tutorialIntent)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
