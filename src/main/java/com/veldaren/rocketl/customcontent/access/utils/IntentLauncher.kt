package com.veldaren.rocketl.customcontent.access.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.mobi.sportshub.R
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.customcontent.access.keyboard.AccessSetKeyboardActivity

/**
 * Helper class for launching intents.
 */
class IntentLauncher(private val context: Context) {

    companion object

    /**
     * Launches the main launcher screen.
     *
     * @param action The action for the intent.
     * @param finishCurrent If set to true, also finish the current activity, else keep it open.
     */
    fun launchMainLauncherScreen(action: String?, finishCurrent: Boolean = false) =
            context.run {
                    Intent(this, MainLauncher::class.java).apply {
                    action?.let { this.action = it }

                    // finish() only schedules the close, so this activity can still start the
                    // intent below.
                    if (finishCurrent) {
                        (this@run as? Activity)?.finish()
                    }
                    startActivity(this)
                }
             }

    /**
     * Launches the enable keyboard screen.
     *
     * @param finishCurrent If set to true, also finish the current activity, else keep it open.
     */
    fun launchEnableKeyboardSettingsScreen(finishCurrent: Boolean = false) =
            context.run {
                    Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).apply {
                    if (finishCurrent) {
                        (this@run as? Activity)?.finish()
                    }
                    // With no history and no recents entry, the settings screen leaves the back
                    // stack once the user navigates away.
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

                    // Some devices have no input method settings screen; then only the toast is
                    // shown.
                    try {
                        startActivity(this)
                        // Reached only after the settings screen started. Here the context must be
                        // an Activity, since the cast is not safe-checked.
                        AccessOverlayUtils.initOverlays(this@run as Activity, 2)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@run, R.string.msg_walkthrough_keyboard_error,
                                Toast.LENGTH_LONG).show()
                    }
                }
            }

    /**
     * Launches the a screen that lets the user select the keyboard they want to continue with.
     *
     * @param finishCurrent If set to true, also finish the current activity, else keep it open.
     */
    fun launchSetNewKeyboardScreen(finishCurrent: Boolean = false) =
            context.run {
                Intent(this, AccessSetKeyboardActivity::class.java).apply {
                    if (finishCurrent) {
                        (this@run as? Activity)?.finish()
                    }
                    // If this screen is already in the task, the activities above it are cleared
                    // instead of stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(this)
                }
            }

    /**
     * Launches the wallpaper selection screen.
     *
     * @param finishCurrent If set to true, also finish the current activity, else keep it open.
     */
    fun launchWallpaperScreen(finishCurrent: Boolean) = try {
        // The current activity is finished only after the chooser started; on failure it stays
        // open and the toast is shown.
        Intent(Intent.ACTION_SET_WALLPAPER).apply {
            // Wrapping in a chooser makes the user pick a wallpaper app each time instead of using
            // a saved default.
            context.startActivity(Intent.createChooser(this,
                    context.getString(R.string.access_select_wallpaper)))
            if (finishCurrent) {
                (context as? Activity)?.finish()
            }
        }
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, R.string.access_wallpaper_picker_not_found,
                Toast.LENGTH_SHORT).show()
    }

    /**
     * General action launcher.
     *
     * @param data URL to be accessed.
     */
    fun launchActionView(data: String, errorMessage: String?) = try {
        // Uri.parse does not validate, so a malformed string only fails when no activity can
        // handle it.
        Intent(Intent.ACTION_VIEW).run {
            this.data = Uri.parse(data)
            context.startActivity(this)
        }
    } catch (ex: ActivityNotFoundException) {
        // With a null errorMessage, a missing handler fails silently.
        errorMessage?.let {
            Toast
                    .makeText(context, it, Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * Shows the content for sharing the app with other people.
     */
    fun launchAppShareScreen() {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            // A wildcard text type lets any app that accepts plain or other text appear in the
            // chooser.
            intent.type = "text/*"
            intent.putExtra(Intent.EXTRA_TEXT,
                context.getString(R.string.message_share_app))
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_using)))
        } catch (e: Exception) {
            Toast.makeText(context, R.string.no_application_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the dialer for the given phone number.
     */
    fun launchDialScreen(phone: String) {
        try {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills in the dialer, so no call-phone permission is needed. The
            // number is inserted as given.
            intent.data = Uri.parse("tel:$phone")
            // NEW_TASK allows starting from a non-activity context. CLEAR_TASK clears the target's
            // existing task first.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, R.string.no_application_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Opens the messaging screen for the given phone number.
     */
    fun launchMessageScreen(phone: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The sms scheme with ACTION_VIEW opens a messaging app addressed to the number.
            intent.data = Uri.parse("sms:$phone")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(context, R.string.no_application_found, Toast.LENGTH_SHORT).show()
        }
    }
}
