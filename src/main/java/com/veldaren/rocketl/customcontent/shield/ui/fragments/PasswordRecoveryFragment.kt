/*
 * Shows a full-screen dialog where the user types a security answer that the settings presenter
 * stores for password recovery. A boolean argument set at creation picks which description is
 * shown. Saving writes the answer, calls onPasswordSaved, then dismisses. Every dismissal, whether
 * from the toolbar, from saving or from elsewhere, calls onPassRecoveryViewClosed from onDismiss.
 * After a save, the listener therefore hears onPasswordSaved first and the close callback second.
 */
package com.veldaren.rocketl.customcontent.shield.ui.fragments

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.FragmentPasswordRecoveryBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class PasswordRecoveryFragment: DialogFragment() {
    private lateinit var binding: FragmentPasswordRecoveryBinding
    private lateinit var settingsItemPresenter: SettingsItemPresenter
    /**
     * This is set only through setListener and not kept in arguments, so a fragment recreated by
     * the system starts with it null.
     */
    private var listener: OnPasswordRecoveryListener? = null
    interface OnPasswordRecoveryListener {
        fun onPassRecoveryViewClosed()
        fun onPasswordSaved()
    }

    fun setListener(listener: OnPasswordRecoveryListener?) {
        this.listener = listener
    }

    companion object {
        /**
         * With no arguments, passNotSetRedirect stays false and the regular description is shown.
         */
        fun create(): PasswordRecoveryFragment {
            return PasswordRecoveryFragment()
        }

        fun create(passRedirect: Boolean): PasswordRecoveryFragment {
            val fragment = PasswordRecoveryFragment()
            val args = Bundle()
            // This key must match the one read in onCreate.
            args.putBoolean("isPassRedirect", passRedirect)
            fragment.arguments = args
            return fragment
        }
    }
    private var passNotSetRedirect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("set_password_recovery_view_shown")
        // A missing key yields false, and the elvis operator covers the case where no arguments
        // bundle exists.
        passNotSetRedirect = arguments?.getBoolean("isPassRedirect") ?: false
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog window exists by then; MATCH_PARENT in both
        // dimensions makes the dialog fill the screen.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_password_recovery, container, false)
        binding.lifecycleOwner = this
        settingsItemPresenter = SettingsItemPresenter.getInstance(context)
        if (passNotSetRedirect) {
            binding.passRecoveryDescription.text = "It looks like you have not yet assigned a security question. Please assign one if you would like to reset your password."
        } else {
            binding.passRecoveryDescription.text = "Please answer the following question. This question will be used to recover and reset your password."
        }

        binding.passRecoveryToolbar.setNavigationOnClickListener {
            this.dismissAllowingStateLoss()
        }

        binding.passRecoverySaveBtn.setOnClickListener {
            saveRecoveryAnswer()
            // Saving runs before dismissing, so onPasswordSaved reaches the listener before
            // onPassRecoveryViewClosed.
            this.dismissAllowingStateLoss()
        }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is notified before the superclass handles the dismissal.
        listener?.onPassRecoveryViewClosed()
        super.onDismiss(dialog)
    }

    private fun saveRecoveryAnswer() {
        Utils.trackEvent("save_password_recovery_clicked")
        // The text is stored as typed, with no trimming. Saving an empty or blank field makes
        // CheckSecurityAnswerDialog treat the question as unset.
        settingsItemPresenter.shieldSecurityAnswer =  binding.passRecoveryAnswer.text.toString()
        listener?.onPasswordSaved()
    }
}
