/*
 * Adds the favourite-contacts shortcut unless shortCutSet already holds TITLE. If it does not,
 * addShortCutIconInAvailableSpace hands an explicit intent for AccessFavoriteContactsActivity to
 * MigrationHelper.addShortcutInFreeCell.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.customcontent.access.AccessMigration
import com.veldaren.rocketl.customcontent.access.phone.AccessFavoriteContactsActivity
import java.util.HashSet

/**
 * The access launcher's "Favorites" icon, which opens the favourite contacts to call or message.
 */
object FavoriteContactsMigration : AccessMigration {

    /**
     * This text must equal the entry that shortCutSet lists for this shortcut. Otherwise the check
     * in doMigration never matches, and the shortcut is requested again on every call.
     */
    private const val TITLE = "Favorites"

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        if (shortCutSet.contains(TITLE)) return false
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, LauncherAppState.getInstance(), isApplied)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        // The intent names the activity class within launcher's package, so it opens this app's
        // screen rather than resolving by action.
        MigrationHelper.addShortcutInFreeCell(launcher, state, Intent(launcher, AccessFavoriteContactsActivity::class.java), isApplied)
    }
}
