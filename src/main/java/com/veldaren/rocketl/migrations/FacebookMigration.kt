/*
 * Adds a Facebook launcher icon to the first free cell of the first home screen when the app is
 * installed and the given set of shortcut titles lacks "Facebook". The icon is resolved from the
 * app's launch intent, written to the launcher database and then shown in the workspace at the
 * same cell.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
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

object FacebookMigration : AccessMigration {
    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        // True is returned once the add is attempted, even if no launch intent or free cell turns
        // out to exist; the log below is also reached when the title is already in the set.
        if (iAppInstalled(context) && !shortCutSet.contains("Facebook")) {
            addShortCutIconInAvailableSpace(
                    context,
                    launcher.workspace,
                    launcher,
                    LauncherAppState.getInstance()
            )
            return true
        }
        Timber.d("Facebook not installed, unable to add Facebook icon on homescreen!")
        return false
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        val cellLayout = MigrationHelper.screenCellLayout(launcher.workspace)

        // A null launch intent means nothing is added.
        context.packageManager.getLaunchIntentForPackage("com.facebook.katana")?.let {

            // findCellForSpan writes the free column and row into this array for a 1x1 span.
            val homeScreenPos = IntArray(2)

            // find first space for facebook icon
            if (cellLayout.findCellForSpan(homeScreenPos, 1, 1)) {
                val appIntent = Intent()
                // Only the component is kept, so resolution targets that exact activity.
                appIntent.component = it.component
                val info = LauncherActivityInfoCompat.fromResolveInfo(launcher.packageManager.resolveActivity(appIntent, 0), launcher)

                // To add Facebook icon on specified space
                val shortcutInfo = ShortcutInfo(info, launcher)
                val iconView = BubbleTextView(launcher)
                iconView.applyFromShortcutInfo(shortcutInfo, state.iconCache)
                iconView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
                iconView.ellipsize = TextUtils.TruncateAt.END
                iconView.setLines(1)
                iconView.isSingleLine = true
                iconView.gravity = Gravity.CENTER
                iconView.setOnClickListener(launcher)
                // The database row and the view below use the same container, screen and cell
                // values, so the stored position matches what is shown.
                LauncherModel.addItemToDatabase(launcher, shortcutInfo, -100L, 0L, homeScreenPos[0], homeScreenPos[1])

                // To add Facebook icon on found available space
                launcher.workspace.addInScreen(iconView, -100, 0L, homeScreenPos[0], homeScreenPos[1], 1, 1, false)
            }
        }
    }

    private fun iAppInstalled(context: Context): Boolean {
        return try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.applicationContext.packageManager.getApplicationInfo("com.facebook.katana", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
