/*
 * Places the coupon placeholder activity's icon once on the first home screen, then records a
 * preference so later runs return false before touching the workspace.
 */
package com.veldaren.rocketl.migrations

import android.content.Context
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.customcontent.coupons.ui.activities.CouponDummyIconActivity
import timber.log.Timber

object CouponMigration : MigrationHelper.Migration {

    fun doMigration(context: Context, launcher: Launcher): Boolean {
        if (!MigrationHelper.shouldMigrate("pref_migration_coupon_version_applied")) {
            Timber.d("Latest Migration for ${this::class.java.simpleName} already applied!")
            return false
        }

        val launcherAppState = LauncherAppState.getInstance()

        val cellLayout = MigrationHelper.screenCellLayout(launcher.workspace)
        // With 5 columns and 4 rows the requested cell is (5/2 - 1, 4/2) = (1, 2); the helper
        // keeps it only when it is free on a modern layout or Samsung device, otherwise it takes
        // the first free cell.
        val maxColumns = cellLayout.countX
        val maxRows = cellLayout.countY

        // add dummy coupon activity on homescreen
        MigrationHelper.addIconToSpecifiedSpace(launcher.workspace, launcher, launcherAppState,
                CouponDummyIconActivity::class.java, (maxColumns / 2) - 1, (maxRows / 2))

        // Recorded even when no free cell existed and nothing was added, so the migration is not
        // retried.
        MigrationHelper.updatePrefVersion("pref_migration_coupon_version_applied")
        return true
    }
}
