package com.veldaren.rocketl.customcontent.access

import android.content.Context
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Workspace
import java.util.HashSet

/**
 * A home-screen shortcut that the access launcher adds once: doMigration adds it when its app is
 * there and no icon of that title is on the home screen yet. isApplied is set when the launcher
 * has just been made the default one.
 */
interface AccessMigration {
    fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean = false): Boolean

    fun addShortCutIconInAvailableSpace(
        context: Context,
        workspace: Workspace,
        launcher: Launcher,
        state: LauncherAppState,
        isApplied: Boolean = false
    )
}
