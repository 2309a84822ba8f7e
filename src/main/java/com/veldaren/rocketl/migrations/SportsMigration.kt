/*
 * Adds two shortcuts to the home screen, the sports screen at column 0 and the fan camera at
 * column 1, both in the second row from the bottom. It runs only when MigrationHelper reports that
 * the "pref_sports_migration" version is not yet applied, and it records that version after
 * placing the icons. It returns true only on the run that adds them.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.customcontent.sports.ui.SportsDummyActivity
import com.veldaren.rocketl.customcontent.sports.ui.fancam.camera.FanCameraActivity
import timber.log.Timber

object SportsMigration : MigrationHelper.Migration {

    fun doMigration(context: Context, launcher: Launcher): Boolean {

        val prefName = "pref_sports_migration"
        if (!MigrationHelper.shouldMigrate(prefName)) {
            Timber.d("Latest Migration for SportsMigration already applied")
            return false
        }
        val app = LauncherAppState.getInstance()
        val cellLayout = MigrationHelper.screenCellLayout(launcher.workspace)
        val cellX = cellLayout.countX
        val cellY = cellLayout.countY

        // Rows are 0-based, so countY - 2 is the second row from the bottom: with countY 5 the
        // icons land in row 3.
        MigrationHelper.addIconToSpecifiedSpace(launcher.workspace, launcher, app, SportsDummyActivity::class.java, 0, cellY - 2)
        MigrationHelper.addIconToSpecifiedSpace(launcher.workspace, launcher, app, FanCameraActivity::class.java, 1, cellY - 2)

        MigrationHelper.updatePrefVersion(prefName)

        return true

    }

}
