/*
 * One screen serves two modes, chosen by the starting intent and read once in onCreate. Setting
 * mode checks the entry, saves it through SettingsItemPresenter and binds LockScreenService.
 * Unlock mode compares the entry with the saved code and blocks back. Everything after setup runs
 * in the button's listener.
 */
package com.veldaren.rocketl.lockscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter

/**
 * Sets the lock screen's PIN or pattern (the pattern as the digits of its dots, 1 to 9, in order),
 * turns the lock screen on and answers RESULT_OK with the unlock type. Started by LockScreenService
 * with EXTRA_UNLOCK, it is the lock screen itself: it closes on the saved PIN or pattern, or on a
 * tap for Swipe.
 */
class LockScreenSetActivity : AppCompatActivity() {

    private lateinit var presenter: SettingsItemPresenter
    private lateinit var unlockType: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen_set)
        presenter = SettingsItemPresenter.getInstance(this)
        // With no type in the intent, Swipe is assumed, which also hides the code field.
        unlockType = intent.getStringExtra(EXTRA_UNLOCK_TYPE) ?: SWIPE
        val unlock = intent.getBooleanExtra(EXTRA_UNLOCK, false)

        val prompt = findViewById<TextView>(R.id.textView_lock_screen_prompt)
        val code = findViewById<EditText>(R.id.editText_lock_screen_code)
        val button = findViewById<Button>(R.id.button_lock_screen_done)
        prompt.text = when {
            unlock && unlockType == SWIPE -> getString(R.string.lock_screen_swipe_prompt)
            unlock -> getString(R.string.lock_screen_unlock_prompt, unlockType)
            else -> getString(R.string.lock_screen_set_prompt, unlockType)
        }
        code.visibility = if (unlockType == SWIPE) View.GONE else View.VISIBLE
        button.setOnClickListener {
            val entered = code.text.toString()
            if (unlock) {
                // A PIN is compared after parsing to Int and back, because save stored it with
                // toInt. If 123 is saved, entering 0123 gives "123" and passes, and non-digit
                // input gives null and never matches. A pattern is compared as raw text.
                if (unlockType == SWIPE || (if (unlockType == PIN) entered.toIntOrNull()?.toString() else entered) == savedCode()) finish() else code.error = getString(R.string.lock_screen_wrong_code)
            } else if (entered.length < MIN_LENGTH || (unlockType == PATTERN && entered.any { it !in '1'..'9' })) {
                // Reached for entries under four characters, and for patterns holding any
                // character outside 1 to 9, such as 0.
                code.error = getString(R.string.lock_screen_code_too_short, MIN_LENGTH)
            } else {
                save(entered)
            }
        }
    }

    override fun onBackPressed() {
        // In unlock mode back is swallowed, so the screen closes only through the button.
        if (!intent.getBooleanExtra(EXTRA_UNLOCK, false)) super.onBackPressed()
    }

    /**
     * The saved code as text for the current unlock type, for comparison with what was typed.
     */
    private fun savedCode(): String =
            if (unlockType == PIN) presenter.lockscreenPin.toString() else presenter.lockscreenPattern.orEmpty()

    private fun save(entered: String) {
        // The code is stored before the lock screen is switched on. BIND_AUTO_CREATE then starts
        // LockScreenService, which registers for screen-off.
        if (unlockType == PIN) presenter.setLockScreenPin(entered.toInt()) else presenter.setLockScreenPattern(entered)
        presenter.setLockScreenEnabled(true, unlockType)
        LauncherApp.servicesManager.bindService(Intent(applicationContext, LockScreenService::class.java), null, Context.BIND_AUTO_CREATE)
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_UNLOCK_TYPE, unlockType))
        finish()
    }

    companion object {
        const val EXTRA_UNLOCK_TYPE = "pref_unlock_type"
        const val EXTRA_UNLOCK = "extra_unlock"
        private const val SWIPE = "Swipe"
        private const val PIN = "PIN"
        private const val PATTERN = "Pattern"
        private const val MIN_LENGTH = 4
    }
}
