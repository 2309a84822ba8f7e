/*
 * Adds a "Web" icon for SearchActivityBrowser to the first home screen unless one is already
 * there. One entry point checks the workspace for an existing icon, the other checks a given set
 * of shortcut titles and can ask for the last free cell. Both share one placement routine that
 * checks the workspace again, picks a cell, writes the database row and shows the view.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import com.veldaren.rocketl.BubbleTextView
import com.veldaren.rocketl.CellLayout
import com.veldaren.rocketl.ItemInfo
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.LauncherModel
import com.veldaren.rocketl.ShortcutInfo
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.compat.LauncherActivityInfoCompat
import com.veldaren.rocketl.search.SearchActivityBrowser
import com.veldaren.rocketl.util.LauncherUtils
import java.util.HashSet
import timber.log.Timber

object VeldaRenBrowserMigration : MigrationHelper.Migration {

    fun doMigration(context: Context, launcher: Launcher): Boolean {
        if (launcher.workspace.getFirstMatch { info, _ ->
            info?.intent != null && info.title == "Web" && info.intent.toString()
                    .contains("SearchActivityBrowser")
        } != null) {
            Timber.d("There's a browser icon already on homescreen!")
            // Returns false when the icon exists; true otherwise, even if no free cell was found.
            return false
        }
        addBrowserIconInAvailableSpace(
                launcher.workspace,
                launcher,
                LauncherAppState.getInstance(),
                false
        )
        return true
    }

    /**
     * Re-checks the workspace, so a call through either entry point never adds a second icon with
     * this title and intent.
     */
    private fun addBrowserIconInAvailableSpace(workspace: Workspace, launcher: Launcher,
                                               launcherAppState: LauncherAppState, isAppliedCalled: Boolean) {
        val cellLayout = workspace.screens[0] as CellLayout
        val browserInfo = workspace.getFirstMatch { info: ItemInfo?, _: View? ->
            (info?.intent != null && "Web" == info.title && info.intent.toString()
                .contains("SearchActivityBrowser"))
        }
        if (browserInfo != null) {
            Timber.v("There's a browser icon already on homescreen!")
            return
        }
        // The cell is the last free one only on the access launcher with isAppliedCalled set,
        // otherwise the first free one; e.g. if (0, 1) and (3, 3) are the only free cells, that
        // case picks (3, 3) and the others pick (0, 1).
        val homeScreenPosition = IntArray(2)

        // find free cell for access browser icon
        if (if (LauncherUtils.isAccessLauncher())
                if (isAppliedCalled) cellLayout.findLastCellForSpan(homeScreenPosition, 1, 1) else cellLayout.findCellForSpan(homeScreenPosition, 1, 1)
            else
                cellLayout.findCellForSpan(homeScreenPosition, 1, 1)) {

            // To add access browser icon on specified space
            val appIntent = Intent(launcher, SearchActivityBrowser::class.java)
            val activityInfo = LauncherActivityInfoCompat.fromResolveInfo(launcher.packageManager.resolveActivity(appIntent, 0), launcher)
            val shortcutInfo = ShortcutInfo(activityInfo, launcher)
            val iconView = BubbleTextView(launcher)
            iconView.applyFromShortcutInfo(shortcutInfo, launcherAppState.iconCache)
            iconView.gravity = Gravity.CENTER
            iconView.setOnClickListener(launcher)
            iconView.setTextColor(Color.WHITE)


            // update entry in database
            LauncherModel.addItemToDatabase(launcher, shortcutInfo, -100L, 0L, homeScreenPosition[0], homeScreenPosition[1])

            // add browser icon to view
            launcher.workspace.addInScreen(iconView, -100, 0L, homeScreenPosition[0], homeScreenPosition[1], 1, 1, false)
        }
    }

    fun doMigration(launcher: Launcher, shortCutSet: HashSet<String>, isAppliedCalled: Boolean): Boolean {
        if (LauncherUtils.isAccessLauncher()) {
            // On the access launcher the stored browser preference is cleared before the check.
            MigrationHelper.removePrefVersion("pref_browser_shortcut")
        }

        // Only the title is checked here; the workspace check in the placement routine still
        // guards on the intent.
        if (shortCutSet.contains("Web")) {
            Timber.d("There's a browser icon already on homescreen!")
            return false
        }

        addBrowserIconInAvailableSpace(launcher.workspace, launcher, LauncherAppState.getInstance(), isAppliedCalled)
        return true
    }
}
