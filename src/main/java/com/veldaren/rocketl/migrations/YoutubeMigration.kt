/*
 * Adds a YouTube shortcut to the home screen when the YouTube package is installed and no shortcut
 * labelled "YouTube" is present. doMigration runs the install and label checks and then calls
 * addShortCutIconInAvailableSpace. That method resolves the app's launch intent to its activity,
 * picks the first free 1x1 cell, stores a ShortcutInfo through LauncherModel at screen 0 and
 * places a matching BubbleTextView in the workspace. The true result only means the add step was
 * reached, because a missing launch intent or a full grid ends that step with nothing added.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import com.facebook.FacebookSdk
import com.veldaren.rocketl.BubbleTextView
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.LauncherModel
import com.veldaren.rocketl.ShortcutInfo
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.compat.LauncherActivityInfoCompat
import com.veldaren.rocketl.customcontent.access.AccessMigration
import java.util.HashSet
import timber.log.Timber

object YoutubeMigration : AccessMigration {

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, useLastCell: Boolean): Boolean {
        // When the label is already present, this takes the false branch too, and the log line
        // still speaks of the app not being installed.
        if (isFacebookInstalled() && !shortCutSet.contains("YouTube")) {
            val app = LauncherAppState.getInstance()
            addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, app)
            return true
        } else {
            Timber.d("Youtube not installed, unable to add Youtube icon on homescreen!")
            return false
        }
    }

    /**
     * The useLastCell parameter is ignored, and findCellForSpan always takes the first free cell
     * it finds.
     */
    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, useLastCell: Boolean) {
        val cellLayout = MigrationHelper.screenCellLayout(launcher.workspace)
        // A null launch intent, meaning the package has no launcher activity, skips the whole add.
        val launchIntent = context.packageManager.getLaunchIntentForPackage("com.google.android.youtube")
        if (launchIntent != null) {

            val cellXY = IntArray(2)
            if (cellLayout.findCellForSpan(cellXY, 1, 1)) {
                // The new intent carries only the component from the launch intent, so
                // resolveActivity returns the activity that the launcher would start.
                val resolveIntent = Intent()
                resolveIntent.setComponent(launchIntent.component)

                val resolveInfo = launcher.packageManager.resolveActivity(resolveIntent, 0)
                val activityInfo = LauncherActivityInfoCompat.fromResolveInfo(resolveInfo, launcher)
                val shortcutInfo = ShortcutInfo(activityInfo, launcher)

                // The styling matches the WhatsApp shortcut: one condensed, ellipsized, centred
                // line, with clicks handled by the launcher.
                val textView = BubbleTextView(launcher)
                textView.applyFromShortcutInfo(shortcutInfo, state.iconCache)
                textView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
                textView.ellipsize = TextUtils.TruncateAt.END
                textView.setLines(1)
                textView.isSingleLine = true
                textView.gravity = Gravity.CENTER
                textView.setOnClickListener(launcher)

                // -100 is the desktop container
                LauncherModel.addItemToDatabase(launcher, shortcutInfo, -100L, 0L, cellXY[0], cellXY[1])

                // The view is added only after the database row is written, using the same
                // container, screen and cell, so both records point at one grid position.
                launcher.workspace.addInScreen(textView, -100, 0L, cellXY[0], cellXY[1], 1, 1, false)
            }
        }
    }

    // Checks whether the YouTube app is installed
    private fun isFacebookInstalled(): Boolean {
        // The flag turns true only when getApplicationInfo returns without throwing, so a missing
        // package leaves it false.
        var installed = false
        // This uses the FacebookSdk application context's package manager rather than the Context
        // passed to doMigration.
        val packageManager = FacebookSdk.getApplicationContext().packageManager

        try {
            packageManager.getApplicationInfo("com.google.android.youtube", 0)
            installed = true
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return installed
    }
}
