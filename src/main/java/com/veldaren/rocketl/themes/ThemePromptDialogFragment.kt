/*
 * Shows a full-screen dialog with a transparent background asking the user to set a theme. Accept
 * and cancel buttons report to an optional OnClickListener, log an analytics event and close the
 * dialog. The window setup is split across the lifecycle: onCreateDialog drops the title,
 * onActivityCreated sets the show and hide animation, and onStart stretches the window.
 * onCreateView puts the app name into the message, wires the buttons and flashes the accept button
 * once after the first layout.
 */
package com.veldaren.rocketl.themes

import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView

import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

class ThemePromptDialogFragment : DialogFragment() {
    var onClickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        // requestFeature must run before the dialog's content is set, so it is done here, before
        // the dialog is returned.
        window.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            val window = this.window!!
            // Stretching the window and clearing its background leaves only the fragment layout
            // visible across the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window?.run {
            this.attributes.windowAnimations = R.style.DialogAnimation
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_theme_prompt, container, false)
        val themeMsgTextView = view.findViewById<TextView>(R.id.textView_theme_prompt_msg)
        // The layout's own message text is used as a format template, and the app name is put into
        // its placeholder.
        val themeMsgTemplate = themeMsgTextView.text.toString()
        themeMsgTextView.text = String.format(themeMsgTemplate, getString(R.string.app_name))
        val cancelButton = view.findViewById<Button>(R.id.button_theme_prompt_neg)
        val acceptButton = view.findViewById<Button>(R.id.button_theme_prompt_pos)

        // This is logged each time the view is created, so a re-created view logs it again.
        Utils.trackEvent("theme_prompt_shown")

        // The listener runs before the dialog closes. With no listener set, only the event and the
        // dismissal happen.
        acceptButton.setOnClickListener {
            onClickListener?.onPositiveClick()
            Utils.trackEvent("theme_prompt_set_tapped")
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }

        cancelButton.setOnClickListener {
            Utils.trackEvent("theme_prompt_dialog_cancel_tapped")
            onClickListener?.onNegativeClick()
            dismissAllowingStateLoss()
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself so the flash animation starts only once, after the
                // first layout, and not on every relayout.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                acceptButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.flash))
            }
        })

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }
}
