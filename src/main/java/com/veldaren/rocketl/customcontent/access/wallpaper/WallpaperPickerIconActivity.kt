/*
 * Handles a tap on the wallpaper icon by logging it and opening the wallpaper screen with true.
 * The exception is the access launcher build when this app is not the default launcher: there it
 * shows the make-default dialog instead. The activity implements DialogInterface.OnClickListener,
 * and its onClick finishes the activity after handling any choice.
 */
package com.veldaren.rocketl.customcontent.access.wallpaper

import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.veldaren.rocketl.customcontent.access.utils.DialogHelper
import com.veldaren.rocketl.customcontent.access.utils.IntentLauncher
import com.veldaren.rocketl.defaultlauncher.DefaultLauncher
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils

class WallpaperPickerIconActivity : FragmentActivity(), DialogInterface.OnClickListener {

    /**
     * Lazy creation builds each helper only on first use, after the activity exists.
     */
    private val dialogHelper: DialogHelper by lazy { DialogHelper(this) }
    private val intentLauncher: IntentLauncher by lazy { IntentLauncher(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Utils.trackEvent("user_icon_wallpaper_picker_clicked")

        if (LauncherUtils.isAccessLauncher()) {
            handleDefaultLauncherPrompt()
        } else {
            intentLauncher.launchWallpaperScreen(true)
        }
    }

    private fun handleDefaultLauncherPrompt() {
        if (!DefaultLauncher.isDefaultLauncher(this.application)) {
            dialogHelper.showMakeDefaultDialog()
        } else {
            intentLauncher.launchWallpaperScreen(true)
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any value other than 0 opens the wallpaper screen with false, including the negative
        // button constants of DialogInterface; 0 only closes the activity.
        if (which != 0) {
            intentLauncher.launchWallpaperScreen(false)
        }

        // finally, after all the handling is
        // done, close this activity
        finish()
    }
}
