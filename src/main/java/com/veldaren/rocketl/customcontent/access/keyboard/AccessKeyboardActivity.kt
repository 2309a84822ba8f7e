/*
 * Routes the user toward the app's keyboard. If the keyboard is already enabled, onCreate hands
 * off straight to the set-new-keyboard screen and inflates no layout. Otherwise it shows the
 * enable screen, wires both buttons to onClick, and records in AccessPreferenceManager that the
 * set-new-keyboard screen should be launched. The "never show" button clears that flag and sends a
 * delete-shortcut action to the main launcher screen. Opening, closing and each button press are
 * reported through Utils.trackEvent.
 */
package com.veldaren.rocketl.customcontent.access.keyboard

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.customcontent.access.utils.IntentLauncher
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.util.Utils

class AccessKeyboardActivity : AppCompatActivity(), View.OnClickListener {

    companion object

    /**
     * Created on first use from the application context, so the manager does not hold a reference
     * to this activity.
     */
    private val accessPreferenceManager: AccessPreferenceManager by lazy {
        AccessPreferenceHelper.getAccessPreferenceManager(applicationContext)
    }

    private val intentLauncher: IntentLauncher by lazy {
        IntentLauncher(this)
    }

    /**
     * Computed once on first access and cached for the activity's lifetime, so coming back from
     * the system keyboard settings does not refresh it; only a new activity instance sees a
     * changed state.
     */
    private val isBigKeyboardEnable: Boolean by lazy {
        KeyboardUtils.isThisKeyboardEnabled(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isBigKeyboardEnable) {
            // No layout is set on this branch, so initViews never runs and the buttons are not
            // wired here.
            intentLauncher.launchSetNewKeyboardScreen(true)
        } else {
            Utils.trackEvent("access_big_keyboard_shortcut_screen_open")
            setContentView(R.layout.enable_keyboard_screen)
            initViews()
            // Set to true only after the layout and listeners are in place;
            // AccessSetKeyboardActivity clears this flag on every one of its exits.
            accessPreferenceManager.setLaunchNewSetKeyboardScreen(true)
        }
    }

    private fun initViews() {
        findViewById<MaterialButton>(com.veldaren.rocketl.R.id.btn_enable_keyboard).setOnClickListener(this)
        findViewById<MaterialButton>(com.veldaren.rocketl.R.id.tv_never_show).setOnClickListener(this)
        // Uses the same cached value as onCreate, so the label and the later click branch always
        // agree.
        findViewById<MaterialButton>(com.veldaren.rocketl.R.id.btn_enable_keyboard).text =
                if (isBigKeyboardEnable) getString(R.string.set_new_keyboard) else getString(R.string.enable_keyboard)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_enable_keyboard -> launchEnableOrSetBigKeyboardFlow()
            R.id.tv_never_show -> removeBigKeyboardShortcut()
        }
    }

    private fun launchEnableOrSetBigKeyboardFlow() {
        // Reads the cached value, so the choice reflects the state when the activity was created,
        // not the current one.
        if (isBigKeyboardEnable) {
            Utils.trackEvent("access_big_keyboard_shortcut_set_new_keyboard_button_click")
            intentLauncher.launchSetNewKeyboardScreen(true)
        } else {
            Utils.trackEvent("access_big_keyboard_shortcut_enable_keyboard_button_click")
            intentLauncher.launchEnableKeyboardSettingsScreen(true)
        }
    }

    private fun removeBigKeyboardShortcut() {
        Utils.trackEvent("access_big_keyboard_shortcut_remove_view_click")
        // Cleared with a synchronous commit before the launcher is started, so the stored value is
        // already false when the delete-shortcut action goes out.
        accessPreferenceManager.setLaunchNewSetKeyboardScreen(false)
        intentLauncher.launchMainLauncherScreen("com.mobi.sportshub.action.DELETE_KEYBOARD_SHORTCUT", true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        Utils.trackEvent("access_big_keyboard_shortcut_screen_close")
        finish()
    }

}
