package com.veldaren.rocketl.migrations

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.Gravity
import com.veldaren.rocketl.BubbleTextView
import com.veldaren.rocketl.CellLayout
import com.veldaren.rocketl.ItemInfo
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.LauncherModel
import com.veldaren.rocketl.LauncherSettings
import com.veldaren.rocketl.ShortcutInfo
import com.veldaren.rocketl.Workspace
import com.veldaren.rocketl.compat.LauncherActivityInfoCompat
import com.veldaren.rocketl.util.ItemInfoMatcher
import timber.log.Timber

/**
 * Holds one-time migration flags and places icons on the first workspace screen.
 */
object MigrationHelper {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(LauncherApp.application)

    /**
     * Declares no methods, so each migration defines its own doMigration signature.
     */
    interface Migration

    // If prefernce not stored for migration it will return true, because by default it will be 0
    fun shouldMigrate(itemPreference: String) = preferences.getInt(itemPreference, 0) < 1

    /**
     * Only 1 is ever written, so the int acts as a done flag.
     */
    fun updatePrefVersion(itemPreference: String) {
        preferences.edit().putInt(itemPreference, 1).apply()
    }

    /**
     * Removing the key makes shouldMigrate return true again for it.
     */
    fun removePrefVersion(itemPreference: String) {
        preferences.edit().remove(itemPreference).apply()
    }

    /**
     * Assumes screens[0] exists and is a CellLayout; otherwise the cast or the index access
     * throws.
     */
    fun screenCellLayout(workspace: Workspace): CellLayout = workspace.screens[0] as CellLayout

    /**
     * Adds a 1x1 icon for cls only if screen 0 has any free cell. The requested cell is used as
     * given on modern layouts or Samsung devices when it is free. Otherwise the first free cell is
     * used.
     */
    fun addIconToSpecifiedSpace(workspace: Workspace, launcher: Launcher, state: LauncherAppState, cls: Class<*>, propCountX: Int, propCountY: Int) {
        val homeScrCellLayout = workspace.screens[0] as CellLayout
        val homeScreenPos = IntArray(2)

        // find first space for given class icon
        if (homeScrCellLayout.findCellForSpan(homeScreenPos, 1, 1)) {
            val appIntent = Intent(launcher, cls)
            val activityInfo = LauncherActivityInfoCompat.fromResolveInfo(launcher.packageManager.resolveActivity(appIntent, 0), launcher)
            val shortcutInfo = ShortcutInfo(activityInfo, launcher)

            // find available space for icon
            var finalX = propCountX
            var finalY = propCountY
            // Any exception while reading the experiment manager falls back to the first free
            // cell.
            try {
                val launcherAppState = LauncherAppState.getInstance()
                val expManager = launcherAppState.experimentManager
                if (!expManager.isHomeLayoutModern() && !expManager.isDeviceSamsung()
                        || !homeScrCellLayout.isVacant(finalX, finalY, 1, 1)) {
                    finalX = homeScreenPos[0]
                    finalY = homeScreenPos[1]
                }
            } catch (e: Exception) {
                finalX = homeScreenPos[0]
                finalY = homeScreenPos[1]
                Timber.d("Failed allocating icon in that cell, it will do it in available cell")
            }
            // Add icon on found available space
            addIcon(launcher, state, shortcutInfo, finalX, finalY)
        }
    }

    /**
     * Adds a 1x1 icon for the activity that the intent resolves to, in the first free cell of screen
     * 0 (the last one when useLastCell is set). False when no activity or no free cell is there.
     */
    fun addShortcutInFreeCell(launcher: Launcher, state: LauncherAppState, intent: Intent, useLastCell: Boolean): Boolean {
        val resolveInfo = launcher.packageManager.resolveActivity(intent, 0) ?: return false
        val cellLayout = screenCellLayout(launcher.workspace)
        val cellXY = IntArray(2)
        val found = if (useLastCell) cellLayout.findLastCellForSpan(cellXY, 1, 1) else cellLayout.findCellForSpan(cellXY, 1, 1)
        if (!found) return false
        addIcon(launcher, state, ShortcutInfo(LauncherActivityInfoCompat.fromResolveInfo(resolveInfo, launcher), launcher), cellXY[0], cellXY[1])
        return true
    }

    /** Removes the activity's icons from the home screen's database and, when the context is the launcher, from its screen. */
    fun removeShortcut(context: Context, cls: Class<*>) {
        context.contentResolver.delete(
            LauncherSettings.Favorites.CONTENT_URI,
            LauncherSettings.Favorites.INTENT + " LIKE ?", arrayOf("%${cls.name}%")
        )
        (context as? Launcher)?.workspace?.removeItemsByMatcher(object : ItemInfoMatcher() {
            override fun matches(info: ItemInfo?, cn: ComponentName?) = cn?.className == cls.name
        })
    }

    /** Writes the icon's row to the home screen's database and shows it in that cell of screen 0. */
    private fun addIcon(launcher: Launcher, state: LauncherAppState, shortcutInfo: ShortcutInfo, cellX: Int, cellY: Int) {
        val iconView = BubbleTextView(launcher)
        iconView.applyFromShortcutInfo(shortcutInfo, state.iconCache)
        iconView.gravity = Gravity.CENTER
        iconView.setOnClickListener(launcher)
        LauncherModel.addItemToDatabase(launcher, shortcutInfo, -100L, 0L, cellX, cellY)
        // Container and screen match the database row written just above.
        launcher.workspace.addInScreen(iconView, -100, 0L, cellX, cellY, 1, 1, false)
    }
}
