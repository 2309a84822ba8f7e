/*
 * Puts one 1x1 home-screen shortcut to the wallpaper picker activity on screen 0, unless a
 * shortcut labelled "Wallpaper" is already there. doMigration checks the label set and then hands
 * off to addShortCutIconInAvailableSpace. That method finds a free cell, builds a ShortcutInfo
 * from the resolved activity, saves it through LauncherModel and adds a matching BubbleTextView to
 * the workspace. The useLastCell flag decides whether the free cell is searched from the end of
 * the grid or from the start.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import com.veldaren.rocketl.BubbleTextView
import com.veldaren.rocketl.CellLayout
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.LauncherModel
import com.veldaren.rocketl.ShortcutInfo
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.compat.LauncherActivityInfoCompat
import com.veldaren.rocketl.customcontent.access.AccessMigration
import com.veldaren.rocketl.customcontent.access.wallpaper.WallpaperPickerIconActivity
import java.util.HashSet
import timber.log.Timber

object WallpaperPickerMigration : AccessMigration {

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, useLastCell: Boolean): Boolean {
        // The stored version for this key is cleared before the label check, so it is removed even
        // when no icon is added.
        MigrationHelper.removePrefVersion("pref_access_wallpaper_shortcut")
        // shortCutSet holds the labels of shortcuts already on the home screen, and an existing
        // "Wallpaper" entry stops the migration with false.
        if (shortCutSet.contains("Wallpaper")) {
            Timber.d("There's a wallpaper icon already on homescreen!")
            return false
        }
        val app = LauncherAppState.getInstance()
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, app, useLastCell)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, useLastCell: Boolean) {

        // Looks up the screen whose id is 0L and treats it as the grid that receives the icon.
        val cellLayout = workspace.screens[0L] as CellLayout

        val cellXY = IntArray(2)
        // Both search calls write the chosen column and row into cellXY[0] and cellXY[1]. When no
        // 1x1 cell is free, the method returns without adding anything, while doMigration still
        // returns true.
        val found = if (useLastCell) { cellLayout.findLastCellForSpan(cellXY, 1, 1) }
        else { cellLayout.findCellForSpan(cellXY, 1, 1) }

        if (found) {
            val wallpaperIntent = Intent(launcher, WallpaperPickerIconActivity::class.java)
            // The activity is resolved through the package manager so that
            // LauncherActivityInfoCompat can wrap it into the ShortcutInfo that is stored and
            // shown.
            val resolveInfo = launcher.packageManager.resolveActivity(wallpaperIntent, 0)
            val activityInfo = LauncherActivityInfoCompat.fromResolveInfo(resolveInfo, launcher)
            val shortcutInfo = ShortcutInfo(activityInfo, launcher)

            // The view gets a single condensed line that is ellipsized at the end and centred, and
            // its clicks go to the launcher.
            val textView = BubbleTextView(launcher)
            textView.applyFromShortcutInfo(shortcutInfo, state.iconCache)
            textView.typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setLines(1)
            textView.isSingleLine = true
            textView.setLineHeight(1)
            textView.setPadding(0, 0, 0, 0)
            textView.gravity = Gravity.CENTER
            textView.setOnClickListener(launcher)

            // -100 is the desktop container
            LauncherModel.addItemToDatabase(launcher, shortcutInfo, -100L, 0L, cellXY[0], cellXY[1])

            // The view takes the same container, screen and cell as the database row written just
            // before it, so the stored model and the visible grid agree.
            launcher.workspace.addInScreen(textView, -100, 0L, cellXY[0], cellXY[1], 1, 1, false)
        }
    }
}
