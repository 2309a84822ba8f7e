/*
 * Adds a home-screen shortcut to whichever app handles the calendar category, found through the
 * package manager. Nothing is added when shortCutSet already holds that app's label. doMigration
 * returns true only when it adds the shortcut.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.customcontent.access.AccessMigration
import java.util.HashSet

/**
 * The device's calendar app on the access launcher's home screen.
 */
object CalendarMigration : AccessMigration {

    /**
     * A getter, so each use builds a fresh selector intent rather than sharing one mutable Intent.
     */
    private val calendar: Intent
        get() = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR)

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        // With no calendar app installed, resolveActivity gives null and nothing is added.
        val info = context.packageManager.resolveActivity(calendar, 0) ?: return false
        if (shortCutSet.contains(info.loadLabel(context.packageManager).toString())) return false
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, LauncherAppState.getInstance(), isApplied)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        MigrationHelper.addShortcutInFreeCell(launcher, state, calendar, isApplied)
    }
}
