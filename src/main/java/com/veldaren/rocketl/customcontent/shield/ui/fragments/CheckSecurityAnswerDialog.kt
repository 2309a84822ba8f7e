/*
 * Asks for the stored security answer before opening the shield lock screen dialog. The dialog
 * logs a view event when it is created. On each button press it compares the typed text with the
 * presenter's stored answer. On a match, or when no answer is stored, it shows
 * ShieldLockscreenDialogFragment and dismisses itself. A wrong answer shows a retry message and
 * clears the field.
 */
package com.veldaren.rocketl.customcontent.shield.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.DialogCheckSecurityAnswerBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class CheckSecurityAnswerDialog : DialogFragment() {
    private lateinit var binding: DialogCheckSecurityAnswerBinding
    private lateinit var settingsItemPresenter: SettingsItemPresenter

    companion object {
        fun create(): CheckSecurityAnswerDialog {
            return CheckSecurityAnswerDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Track this dialog view
        Utils.trackEvent("check_security_answer_view_shown")
    }

    override fun onStart() {
        super.onStart()
        // A transparent window background leaves only the inflated layout visible, not the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_check_security_answer, container, false)
        binding.lifecycleOwner = this
        // The presenter must be assigned here, before any click can reach isSecurityQuestionSet,
        // or the lateinit read would throw.
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)

        binding.checkAnswerBtn.setOnClickListener {
            // Track the answer button click
            Utils.trackEvent("check_security_answer_button_clicked")
            // The match is exact, so "Blue" does not match "blue", and stray spaces count.
            if (isSecurityQuestionSet() && settingsItemPresenter.shieldSecurityAnswer == binding.checkAnswerAnswer.text.toString()) {
                val fragment = ShieldLockscreenDialogFragment.create()
                // With no activity, nothing is shown, but the dialog still dismisses itself.
                activity?.supportFragmentManager?.let { fragment.show(it, "shield_lockscreen_fragment") }
                dismiss()
            } else if (!isSecurityQuestionSet()) {
                val fragment = ShieldLockscreenDialogFragment.create()
                activity?.supportFragmentManager?.let { fragment.show(it, "shield_lockscreen_fragment") }
                dismiss()
            } else {
                binding.checkAnswerTitle.text = "Wrong answer. Try again"
                binding.checkAnswerAnswer.text.clear()
            }
        }

        return binding.root
    }

    private fun isSecurityQuestionSet(): Boolean{
        // Null, empty and whitespace-only answers such as "  " all count as unset.
        return !settingsItemPresenter.shieldSecurityAnswer.isNullOrBlank()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
