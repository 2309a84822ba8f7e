/*
 * Shows a dialog that offers to install a keyboard. The enable button logs an event, opens a store
 * page through a market URI and then dismisses. The skip text unregisters the settings observer,
 * logs a cancel event and dismisses. The observer is written to unregister itself once this
 * keyboard reads as enabled, and then relaunch MainLauncher with a walkthrough action.
 */
package com.veldaren.rocketl.keyboard

import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

class KeyboardDownloadDialog : DialogFragment() {

    private val settingsIntent = Intent(REQUEST_ACCESSIBILITY_SETTINGS)

    /**
     * With a null Handler, onChange is called directly on the thread that delivers the
     * notification instead of being posted to a looper.
     */
    private val secureSettingsChanged = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            // Any change to an observed setting triggers onChange, so the enabled state is checked
            // here. Unrelated changes leave the observer registered.
            if (KeyboardUtils.isThisKeyboardEnabled(LauncherApp.application)) {
                // If the fragment is detached, activity is null. Then the unregister and the
                // launch are both skipped, but dismiss still runs.
                activity?.contentResolver?.unregisterContentObserver(this)
                val intent = Intent(activity, MainLauncher::class.java)
                intent.action = "action_walkthrough_keyboard_enabled"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity?.startActivity(intent)
                dismiss()
            }
        }

        // Returning false means changes made through this observer itself are not delivered to it.
        override fun deliverSelfNotifications(): Boolean {
            return false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_download_keyboard_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.button_keyboard_enable)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    Utils.trackEvent ("keyboard_download_clicked")
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=com.zaldario.inputmethod.latin")
                    startActivity(intent)
                    dismiss()
                }
            })
        requireView().findViewById<TextView>(R.id.textView_keyboard_enable_skip)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    activity?.contentResolver?.unregisterContentObserver(secureSettingsChanged)
                    Utils.trackEvent ("keyboard_download_cancelled")
                    dismiss()
                }
            })
    }

    init {
        // Assigning flags replaces any earlier ones with NEW_TASK. The next two calls add to that,
        // so the intent ends up with all three flags.
        settingsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }

    companion object {
        /**
         * Holds the system input method settings action, the screen where keyboards are enabled.
         */
        private const val REQUEST_ACCESSIBILITY_SETTINGS = Settings.ACTION_INPUT_METHOD_SETTINGS
    }
}
