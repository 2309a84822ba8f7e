/*
 * Shows a full-screen prompt asking the user to pick another input method. onStart stretches and
 * lightly dims the dialog window, onCreateView sets its dismissal rules and inflates the layout,
 * and onViewCreated wires the switch and skip buttons, each logging an event and closing the
 * dialog. Back presses are swallowed by onKey, so the buttons are the user's way out.
 */
package com.veldaren.rocketl.keyboard

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton

import androidx.fragment.app.DialogFragment

import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

class KeyboardSwitchDialog : DialogFragment(), DialogInterface.OnKeyListener {
    companion object {}

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        val attrs = window?.attributes

        attrs?.dimAmount = 0.3f
        attrs?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attrs?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Writing the changed attributes back to the window applies the new size and dim.
        window?.attributes = attrs
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCancelable(true)
        // Outside touches are ignored and onKey swallows back, so even though the dialog is
        // cancelable the user closes it through the buttons.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(this)

        return inflater.inflate(R.layout.dialog_keyboard_switch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val switchBtn = requireView().findViewById<Button>(com.veldaren.rocketl.R.id.button_keyboard_switch)
        switchBtn.setOnClickListener {
            Utils.trackEvent("keyboard_switchprompt_switch_button")
            val imeManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imeManager.showInputMethodPicker()
            // The picker opens first, then the dialog closes; allowing state loss avoids an
            // exception if the host state was already saved.
            dismissAllowingStateLoss()
        }

        val skipBtn = requireView().findViewById<ImageButton>(com.veldaren.rocketl.R.id.button_keyboard_switch_skip)
        skipBtn.setOnClickListener {
            Utils.trackEvent("keyboard_switchprompt_skip_button")
            dismissAllowingStateLoss()
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, while any other key falls through to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return false
    }
}
