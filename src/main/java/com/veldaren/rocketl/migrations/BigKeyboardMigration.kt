package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.customcontent.access.AccessMigration
import com.veldaren.rocketl.customcontent.access.keyboard.AccessKeyboardActivity
import java.util.HashSet

/**
 * The access launcher's "Big Keyboard" icon, which asks to turn the app's keyboard on. It goes
 * away when the user says never to show it again.
 */
object BigKeyboardMigration : AccessMigration {

    private const val TITLE = "Big Keyboard"

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        if (shortCutSet.contains(TITLE)) return false
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, LauncherAppState.getInstance(), isApplied)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        MigrationHelper.addShortcutInFreeCell(launcher, state, Intent(launcher, AccessKeyboardActivity::class.java), isApplied)
    }

    /** Removes the icon from the home screen's database and, when the context is the launcher, from its screen. */
    fun removeBigKeyboardShortcut(context: Context) = MigrationHelper.removeShortcut(context, AccessKeyboardActivity::class.java)
}
