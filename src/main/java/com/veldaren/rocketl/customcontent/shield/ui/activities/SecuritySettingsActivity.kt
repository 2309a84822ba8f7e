/*
 * Shows the app lock security settings and sends each row to its action. In onCreate, labels are
 * set once from SettingsItemPresenter state: whether the lock icon is visible, and whether a
 * non-blank security answer is stored. The reset row opens an answer check when an answer exists;
 * otherwise it opens the recovery dialog created with true. The recovery row always opens the
 * recovery dialog. The activity listens to those dialogs and relabels the question row once an
 * answer is saved, while the icon row toggles a launcher shortcut through MainLauncher.
 */
package com.veldaren.rocketl.customcontent.shield.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.shield.ui.fragments.CheckSecurityAnswerDialog
import com.veldaren.rocketl.customcontent.shield.ui.fragments.PasswordRecoveryFragment
import com.veldaren.rocketl.databinding.ActivityCustomizationSettingsBinding
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class SecuritySettingsActivity : AppCompatActivity(), PasswordRecoveryFragment.OnPasswordRecoveryListener {

    companion object

    private lateinit var settingsItemPresenter: SettingsItemPresenter
    private lateinit var binding: ActivityCustomizationSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.trackEvent("security_settings_view_shown")

        settingsItemPresenter = SettingsItemPresenter.getInstance(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_customization_settings)
        binding.lifecycleOwner = this

        if (settingsItemPresenter.appLockIconVisibility) {
            binding.hideShowIconText.text = "Hide app lock icon"
        } else {
            binding.hideShowIconText.text = "Show app lock icon"
        }

        if (isSecurityQuestionSet()) {
            binding.securityQuestionText.text = "Modify security question"
        } else {
            binding.securityQuestionText.text = "Assign security question"
        }

        binding.securitySettingsToolbar.setNavigationOnClickListener {
            finish()
        }

        binding.resetPassItem.setOnClickListener {

            // Without a stored answer there is nothing to check against, so the user goes straight
            // to assigning one. This activity is set as the listener so that onPasswordSaved can
            // update the label.
            if (isSecurityQuestionSet()) {
                Utils.trackEvent("security_settings_reset_password_clicked")
                CheckSecurityAnswerDialog.create()
                    .show(supportFragmentManager, "check_security_answer_dialog")
            } else {
                Utils.trackEvent("security_settings_assign_answer_clicked")
                PasswordRecoveryFragment.create(true).apply {
                    setListener(this@SecuritySettingsActivity)
                }.show(supportFragmentManager, "shield_pass_recovery_fragment")
            }

        }

        binding.passRecoveryItem.setOnClickListener {

            Utils.trackEvent("security_settings_modify_answer_clicked")
            PasswordRecoveryFragment.create().apply {
                setListener(this@SecuritySettingsActivity)
            }.show(supportFragmentManager, "shield_pass_recovery_fragment")

        }

        // The stored flag decides which shortcut action is sent and is then inverted. The screen
        // finishes afterwards, so the labels set in onCreate never stay on screen out of date.
        binding.hideAppLockItem.setOnClickListener {
            if (settingsItemPresenter.appLockIconVisibility) {
                val intent = Intent(this, MainLauncher::class.java).apply {
                    action = "com.mobi.sportshub.action.DELETE_APPLOCK_SHORTCUT"
                }
                startActivity(intent)
                settingsItemPresenter.appLockIconVisibility = false
            } else {
                val intent = Intent(this, MainLauncher::class.java).apply {
                    action = "com.mobi.sportshub.action.ADD_APPLOCK_SHORTCUT"
                }
                startActivity(intent)
                settingsItemPresenter.appLockIconVisibility = true
            }
            finish()
        }
    }

    private fun isSecurityQuestionSet(): Boolean {
        val securityAnswer = settingsItemPresenter.shieldSecurityAnswer
        // Null, empty and whitespace-only answers all count as no question set.
        return !securityAnswer.isNullOrBlank()
    }

    override fun onPassRecoveryViewClosed() {
    }

    override fun onPasswordSaved() {
        binding.securityQuestionText.text = "Modify security question"
    }
}
