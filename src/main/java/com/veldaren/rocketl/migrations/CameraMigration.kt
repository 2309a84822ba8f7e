/*
 * Adds a home-screen shortcut for whatever activity answers the still-image camera intent, unless
 * a shortcut with that activity's label already exists. doMigration looks up the camera and checks
 * its label against shortCutSet. If the label is missing, it calls
 * addShortCutIconInAvailableSpace, which passes the intent to
 * MigrationHelper.addShortcutInFreeCell.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.customcontent.access.AccessMigration
import java.util.HashSet

/**
 * The device's camera app on the access launcher's home screen.
 */
object CameraMigration : AccessMigration {

    override fun doMigration(context: Context, launcher: Launcher, shortCutSet: HashSet<String>, isApplied: Boolean): Boolean {
        val camera = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
        // When no activity resolves the camera intent, nothing is added and false is returned.
        val info = context.packageManager.resolveActivity(camera, 0) ?: return false
        // The check uses the resolved activity's visible label, so a set that already holds that
        // label skips the add. A return of true means a shortcut was requested.
        if (shortCutSet.contains(info.loadLabel(context.packageManager).toString())) return false
        addShortCutIconInAvailableSpace(context, launcher.workspace, launcher, LauncherAppState.getInstance(), isApplied)
        return true
    }

    override fun addShortCutIconInAvailableSpace(context: Context, workspace: Workspace, launcher: Launcher, state: LauncherAppState, isApplied: Boolean) {
        // The shortcut carries the generic camera action, not the resolved component, so the
        // camera app is chosen again each time the shortcut is launched.
        MigrationHelper.addShortcutInFreeCell(launcher, state, Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), isApplied)
    }
}
