/*
 * Shows a full-screen prompt to make the app the default, with a partly bold message and confirm
 * and cancel buttons. Confirm opens the default chooser and logs an event, and the cancel button
 * logs its own event. Confirm, the cancel button and onCancel all end in handleClickEvents. It
 * hands 0 or 1 to a hosting activity that implements DialogInterface.OnClickListener, or else just
 * dismisses the dialog.
 */
package com.veldaren.rocketl.customcontent.access.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.defaultlauncher.DefaultLauncher
import com.veldaren.rocketl.util.Utils

class MakeDefaultDialog : DialogFragment(), View.OnClickListener {
    companion object{
        fun newInstance(): MakeDefaultDialog{
            val dialog = MakeDefaultDialog()
            val bundle = Bundle()
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart so the dialog window exists, then stretches it to fill the
        // screen and paints it white.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This has to run before the inflated view becomes the window's content, because
        // requestFeature fails once content is set.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_access_make_default, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val value = getString(R.string.access_app_name)
        val text = getString(R.string.default_prompt_description_messenger, value)
        val spannableString = SpannableString(text)
        // The end index is exclusive, so this bolds characters 5 to 19, and the formatted text
        // must be at least 20 characters long or setSpan throws.
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 5, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_make_default_message).text = spannableString
        requireView().findViewById<TextView>(R.id.tv_make_default_confirm).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_make_default_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_make_default_confirm -> {
                DefaultLauncher.resetAndOpenDefaultChooser(activity)
                Utils.trackEvent("access_dialog_make_default_confirm")
                handleClickEvents(0)
            }
            else -> {
                Utils.trackEvent("access_dialog_make_default_cancel")
                handleClickEvents(1)
            }
        }
    }

    // 0 reports a confirm, 1 a cancel to the hosting activity
    private fun handleClickEvents(which: Int) {
        // A host that implements the listener receives which and must dismiss the dialog itself.
        // Otherwise dismissAllowingStateLoss closes it without throwing if state was already
        // saved.
        if (activity is DialogInterface.OnClickListener) {
            val listener = activity as DialogInterface.OnClickListener?
            listener!!.onClick(dialog, which)
        } else {
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        handleClickEvents(1)
    }
}
