/*
 * Shows the set-new-keyboard prompt. The set button opens the system input method picker, while
 * cancel and back simply close the screen. Each of the three exits first clears the
 * launch-new-set-keyboard flag in AccessPreferenceManager with a synchronous commit, which undoes
 * the value AccessKeyboardActivity stored. Tracking events record the screen opening and each
 * action.
 */
package com.veldaren.rocketl.customcontent.access.keyboard

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.util.Utils

class AccessSetKeyboardActivity : AppCompatActivity(), View.OnClickListener {

    private val accessPreferenceManager: AccessPreferenceManager by lazy {
        AccessPreferenceHelper.getAccessPreferenceManager(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("access_set_new_keyboard_screen_open")
        setContentView(R.layout.set_keyboard_screen)
        initViews()
    }

    private fun initViews() {
        findViewById<Button>(com.veldaren.rocketl.R.id.btn_set_keyboard).setOnClickListener(this)
        findViewById<MaterialButton>(com.veldaren.rocketl.R.id.tv_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_set_keyboard -> launchInputMethodPickerScreen()
            R.id.tv_cancel -> removeBigKeyboardShortcut()
        }
    }

    private fun launchInputMethodPickerScreen() {
        Utils.trackEvent("access_set_new_keyboard_screen_set_keyboard_button_click")
        // The flag is cleared before the picker opens, so it is already false even if the user
        // leaves the picker without choosing.
        accessPreferenceManager.setLaunchNewSetKeyboardScreen(false)
        // The activity is not finished here, so it stays open behind the picker.
        KeyboardUtils.launchInputMethodPickerScreen(this)
    }

    private fun removeBigKeyboardShortcut() {
        Utils.trackEvent("access_set_new_keyboard_screen_cancel_click")
        // Only clears the flag and closes; unlike the "never show" path in AccessKeyboardActivity,
        // no delete-shortcut action is sent to the launcher.
        accessPreferenceManager.setLaunchNewSetKeyboardScreen(false)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utils.trackEvent("access_set_new_keyboard_screen_close")
        // Back is treated like cancel, so no exit from this screen leaves the flag set.
        accessPreferenceManager.setLaunchNewSetKeyboardScreen(false)
        finish()
    }

}
