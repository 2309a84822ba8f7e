/*
 * Prompts the user to enable a keyboard and follows up once they do. The enable button registers a
 * ContentObserver on secure settings, opens the input method settings screen, starts overlays and
 * dismisses. When the observer later sees this keyboard enabled, it logs analytics, unregisters
 * itself and relaunches MainLauncher. Skip and never-show both dismiss without opening settings,
 * and never-show also cancels the keyboard service and turns its setting off. A host can register
 * one click listener, which receives each choice and is cleared when the view is destroyed.
 */
package com.veldaren.rocketl.keyboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.access.utils.AccessOverlayUtils
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

class KeyboardEnableDialog : DialogFragment(), View.OnClickListener {
    /**
     * The host callback gets the clicked view, so it can tell the choice apart by id. It is null
     * after onDestroyView.
     */
    private var clickListener: View.OnClickListener? = null

    /**
     * Stays registered after the dialog closes and keeps firing until this keyboard reads as
     * enabled.
     */
    private val secureSettingsChanged = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            // Registration covers descendants of the secure settings URI, so any secure setting
            // change lands here. Changes that leave the keyboard disabled keep the observer
            // registered.
            if (KeyboardUtils.isThisKeyboardEnabled(LauncherApp.application)) {
                Utils.trackEvent("keyboard_enabled")
                // the prompt closed as the settings opened, so the app's context serves here
                val app = LauncherApp.application
                FirebaseAnalytics.getInstance(app).logEvent("keyboard_enabled", null)
                app.contentResolver.unregisterContentObserver(this)
                val intent: Intent = Intent(app, MainLauncher::class.java)
                intent.action = "action_walkthrough_keyboard_enabled"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                app.startActivity(intent)
                dismiss()
            }
        }

        override fun deliverSelfNotifications(): Boolean {
            return false
        }
    }

    fun registerDialogOnClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params=window?.attributes

        // Dims whatever is behind the dialog to 30 percent.
        params?.dimAmount = 0.3.toFloat()
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes= params

        // Set width to 90% of the screen
        activity?.run {
            val displayMetrics: DisplayMetrics = DisplayMetrics ()
            val windowManager: WindowManager = this.windowManager
            windowManager.defaultDisplay.getMetrics (displayMetrics)
            // For example, a 1080-pixel-wide display gives 972 pixels. This replaces the
            // MATCH_PARENT width set above. If activity is null, the full width stays.
            window?.setLayout ((displayMetrics.widthPixels*0.9).toInt (), WindowManager.LayoutParams.WRAP_CONTENT)
        }

        window?.setBackgroundDrawable (ColorDrawable (Color.WHITE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_keyboard_enable, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.button_keyboard_enable)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textView_keyboard_enable_skip)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_keyboard_never_show)
                .setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clickListener = null
    }

    /**
     * Dispatches on view id. A null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_keyboard_never_show) {
            clickListener?.onClick(v)
            // The host listener is told before the service is cancelled. requireActivity throws if
            // the fragment is detached.
            KeyboardUtils.cancelKeyboardService(requireActivity())
            SettingsItemPresenter.getInstance(context).setKeyboardServiceEnable(false)
            Utils.trackEvent("keyboard_enableprompt_never_show")
            dismiss()
        } else if (v?.id == R.id.textView_keyboard_enable_skip) {
            clickListener?.onClick(v)
            activity?.contentResolver?.unregisterContentObserver(secureSettingsChanged)
            Utils.trackEvent("keyboard_enableprompt_skipped")
            dismiss()
        } else if (v?.id == R.id.button_keyboard_enable) {
            // The observer is registered before settings open, so the change made there is seen.
            // Passing true covers every secure setting under the URI.
            activity?.contentResolver?.registerContentObserver(Settings.Secure.CONTENT_URI, true, secureSettingsChanged)
            val intent = Intent(REQUEST_ACCESSIBILITY_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

            try {
                Utils.trackEvent("keyboard_enableprompt_button")
                activity?.startActivity(intent)
                AccessOverlayUtils.initOverlays (activity, 2)
                clickListener?.onClick(v)
            } catch (anfe: ActivityNotFoundException) {
                // On failure the host is given a new view that carries the skip id, so it handles
                // this case as a skip. The observer is then unregistered, so it does not outlive
                // the failed attempt.
                val view = View(context)
                view.id = R.id.textView_keyboard_enable_skip
                clickListener?.onClick(view)
                Toast.makeText(LauncherApp.application, R.string.msg_walkthrough_keyboard_error,
                    Toast.LENGTH_LONG).show()
                activity?.contentResolver?.unregisterContentObserver(secureSettingsChanged)
            }
            // Runs on both the success path and the failure path.
            dismiss()
        }


    }

    companion object {

        private const val REQUEST_ACCESSIBILITY_SETTINGS = Settings.ACTION_INPUT_METHOD_SETTINGS

        /**
         * Takes no arguments. A host attaches its listener afterwards through
         * registerDialogOnClickListener.
         */
        fun newInstance(): KeyboardEnableDialog {
            return KeyboardEnableDialog()
        }
    }
}
