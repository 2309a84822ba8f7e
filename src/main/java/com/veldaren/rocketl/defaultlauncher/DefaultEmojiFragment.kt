/*
 * Shows a full-screen dialog that cannot be cancelled and asks the user to make this app the
 * default launcher. onCreateDialog removes the title and turns off cancelling. onStart then
 * stretches the window over a transparent background, and onCreateView logs a "shown" event and
 * inflates the layout. onViewCreated puts the app name into both texts and wires the single
 * button, which is the only way this class closes the dialog.
 */
package com.veldaren.rocketl.defaultlauncher

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

class DefaultEmojiFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Sizing the window here, after the dialog has been created, makes it fill the screen,
            // and the transparent background lets the layout's own background replace the default
            // dialog frame.
            it.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // With cancelling off, the back key and taps outside the dialog do nothing, so the user
        // has to press the button.
        isCancelable = false
        return dialog
    }

    companion object {
        fun create(): DefaultEmojiFragment {
            return DefaultEmojiFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Utils.trackEvent("default_emoji_retargeting_shown")
        return inflater.inflate(R.layout.fragment_default_emoji, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The text set in the layout is used as a format pattern, and its placeholder is filled
        // with the app name read from resources.
        requireView().findViewById<TextView>(R.id.default_emoji_title).text = java.lang.String.format(requireView().findViewById<TextView>(R.id.default_emoji_title).text.toString(), getString(R.string.app_name))
        requireView().findViewById<TextView>(R.id.default_emoji_description).text = java.lang.String.format(requireView().findViewById<TextView>(R.id.default_emoji_description).text.toString(), getString(R.string.app_name))
        requireView().findViewById<Button>(R.id.default_emoji_btn).setOnClickListener {
            Utils.trackEvent("default_emoji_retargeting_clicked")

            DefaultLauncher.showDefaultSteps(activity!!.applicationContext)
            DefaultLauncher.makePrefered(activity, "DefaultEmoji")

            // The allowing-state-loss variant does not throw if the activity has already saved its
            // state when the button is tapped.
            dismissAllowingStateLoss()
        }
    }

}
