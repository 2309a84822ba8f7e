package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.customcontent.access.AccessMigration
import com.veldaren.rocketl.customcontent.access.utils.AppsBadgeHelper
import com.veldaren.rocketl.customcontent.access.walkthrough.AccessNotificationWalkThroughActivity
import java.util.HashSet

/**
 * The access launcher's "Notifications" icon, which opens the notifications panel and shows how
 * many notifications wait there.
 */
object AccessNotificationMigration : AccessMigration {

    private const val TITLE = "Notifications"

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        if (shortCutSet.contains(TITLE)) return false
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, LauncherAppState.getInstance(), isApplied)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        MigrationHelper.addShortcutInFreeCell(launcher, state, Intent(launcher, AccessNotificationWalkThroughActivity::class.java), isApplied)
    }

    /** Shows the count on the icon's badge, in the drawer and on the home screen. */
    fun updateNotificationWalkThroughBadge(mainLauncher: MainLauncher, count: Int) {
        AppsBadgeHelper.updateAppBadgeCount(mainLauncher, AccessNotificationWalkThroughActivity::class.java.simpleName, count)
    }
}
