/*
 * Runs once to place a CustomizeThemeActivity icon on the launcher workspace. doMigration returns
 * false without changes when the preference key shows the migration already ran, or when a
 * matching icon is found. Otherwise it adds the icon two cells in from the right and bottom edges,
 * records the key and returns true.
 */
package com.veldaren.rocketl.customcontent.sms.customizetheme

import android.content.Context

import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.migrations.MigrationHelper

import timber.log.Timber

/**
 * Migration adding a [CustomizeThemeActivity] icon to the workspace,
 * unless one is already in place.
 */
object CustomizeThemeMigration : MigrationHelper.Migration {

    private const val prefKey = "pref_chat_style_applied"

    fun doMigration(context: Context, launcher: Launcher): Boolean {
        if (!MigrationHelper.shouldMigrate(prefKey)) {
            Timber.d("Latest Migration for ${CustomizeThemeActivity::class.java.simpleName} already applied!")
            return false
        }

        if (launcher.workspace.getFirstMatch { info, _ ->
            val intent = info?.intent
            // A match needs the title "Chat Settings" and an intent string containing
            // "CustomizeTheme".
            info != null && intent != null && info.title == "Chat Settings" && intent.toString().contains("CustomizeTheme")
        } != null) {
            Timber.v("There is a customize icon in place!")
            return false
        }

        val appState = LauncherAppState.getInstance()
        val workspace = launcher.workspace
        //Place it on the second to last column and row
        val screenCellLayout = MigrationHelper.screenCellLayout(workspace)

        val countX = screenCellLayout.countX
        val countY = screenCellLayout.countY

        // With countX 5 and countY 5, the icon is placed at column 3, row 3.
        MigrationHelper.addIconToSpecifiedSpace(workspace, launcher, appState, CustomizeThemeActivity::class.java, countX - 2, countY - 2)

        // Recorded only after adding, so finding an existing icon leaves the key unset and the
        // check repeats next time.
        MigrationHelper.updatePrefVersion(prefKey)
        return true
    }
}
