/*
 * Works out layout sizes for a home screen with a search bar, decides where that bar sits by
 * scanning the hotseat view tree, enlarges the bar, and seeds home-screen shortcuts.
 * getHomeSearchBarLocation picks the location, and getPageIndicatorMarginBottom uses it to choose
 * a formula. getHotSeatHeight uses the same formula but takes the location from the caller.
 * migrateShortcuts reads the titles of existing favorites into one set, then runs the top-row
 * migrations and after them the row-fill migrations, passing that same set to every migration.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.mobi.sportshub.R
import com.veldaren.rocketl.Hotseat
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.LauncherSettings
import com.veldaren.rocketl.QsbContainerView
import com.veldaren.rocketl.migrations.AccessNotificationMigration
import com.veldaren.rocketl.migrations.BigKeyboardMigration
import com.veldaren.rocketl.migrations.CalendarMigration
import com.veldaren.rocketl.migrations.CameraMigration
import com.veldaren.rocketl.migrations.FacebookMigration
import com.veldaren.rocketl.migrations.FavoriteContactsMigration
import com.veldaren.rocketl.migrations.VeldaRenBrowserMigration
import com.veldaren.rocketl.migrations.WallpaperPickerMigration
import com.veldaren.rocketl.migrations.WhatsAppMigration
import com.veldaren.rocketl.migrations.YoutubeMigration
import com.veldaren.rocketl.util.setTextSizeInDp
import timber.log.Timber

object AccessUtils {

    /**
     * Detects if light or dark theme is enabled.
     */
    fun isNightModeEnabled(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so any value other than UI_MODE_NIGHT_YES,
        // including undefined, gives false.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun getPageIndicatorMarginBottom(
        useMid: Boolean,
        hotseat: Hotseat,
        baseHeight: Int,
        searchBarHeight: Int
    ): Int {
        // Worked example: with searchBarHeight 100 and baseHeight 200, TOP or BOTTOM gives 80 +
        // 200 = 280, while MID gives 220.
        return when (getHomeSearchBarLocation(useMid, hotseat)) {
            HomeSearchBarLocation.BOTTOM, HomeSearchBarLocation.TOP -> (searchBarHeight * 0.8f).toInt() + baseHeight
            else -> (baseHeight * 1.1f).toInt()
        }
    }

    fun getHotSeatHeight(
        searchBarLocation: HomeSearchBarLocation,
        baseHeight: Int,
        searchBarHeight: Int
    ): Int {
        // This is the same formula as getPageIndicatorMarginBottom, but here the caller supplies
        // the location instead of it being read from the hotseat.
        return when (searchBarLocation) {
            HomeSearchBarLocation.BOTTOM, HomeSearchBarLocation.TOP -> (searchBarHeight * 0.8f).toInt() + baseHeight
            else -> (baseHeight * 1.1f).toInt()
        }
    }

    private fun getQsbSearchBarHeight(manager: WindowManager): Int {
        val metrics = DisplayMetrics()
        val display = manager.defaultDisplay
        display.getMetrics(metrics)
        // This is a tenth of the default display height, so a 1920-pixel-high display gives 192.
        return metrics.heightPixels / 10
    }

    /**
     * Allows querying of system ui heights, such as the notification bar and navigation bars via resource identifiers
     */
    fun getSystemUiHeight(context: Context, uiKey: String): Int {
        // The name is looked up among the platform's own dimen resources, for example
        // "status_bar_height", and an unknown name gives id 0, so 0 is returned.
        val resourceId = context.resources.getIdentifier(uiKey, "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * Returns the location of home search bar - top, bottom or middle
     */
    fun getHomeSearchBarLocation(useMid: Boolean, hotseat: Hotseat): HomeSearchBarLocation {
        // A middle layout always wins; otherwise the bar goes to BOTTOM when the hotseat holds a
        // QsbContainerView and to TOP when it doesn't.
        if (!useMid) {
            return if (checkScreenLayoutType(hotseat) === HomeLayout.NON_MODERN) HomeSearchBarLocation.TOP else HomeSearchBarLocation.BOTTOM
        }
        return HomeSearchBarLocation.MID
    }

    /**
     * Checks if the hotseat hierarchy contains a [QsbContainerView] object to determine
     * the modern layout. Anything else is treated as non-modern.
     */
    private fun checkScreenLayoutType(hotseat: Hotseat): HomeLayout {
        // A one-element array acts as a mutable flag shared by every recursive call, so a hit deep
        // in the tree is seen by all callers.
        val found = booleanArrayOf(false)
        searchQsbContainer(hotseat, found)
        return if (!found[0]) HomeLayout.NON_MODERN else HomeLayout.MODERN
    }

    /**
     * Traverses down the view hierarchy looking for instances of [QsbContainerView]
     */
    private fun searchQsbContainer(group: ViewGroup, found: BooleanArray) {
        // Returning at entry once the flag is set stops the remaining siblings from being
        // searched.
        if (found[0]) {
            return
        }
        if (group is QsbContainerView) {
            found[0] = true
            return
        }
        val childCount = group.childCount
        for (i in 0 until childCount) {
            val child = group.getChildAt(i)
            // Only ViewGroup children are descended into and tested, and the hotseat itself is
            // checked first.
            if (child is ViewGroup) {
                searchQsbContainer(child, found)
            }
        }
    }

    fun enlargeSearchBar(
        context: Context,
        qsbContainer: View,
        editText: AutoCompleteTextView,
        micButton: ImageButton
    ) {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE)
        // The cast requires the container's layout params to be RelativeLayout params; any other
        // type throws ClassCastException.
        val params = qsbContainer.layoutParams as RelativeLayout.LayoutParams
        if (windowManager != null) {
            params.height = getQsbSearchBarHeight(windowManager as WindowManager)
        }
        // Reassigning the params makes the new height take effect, even when the window service
        // was unavailable and the height was left unchanged.
        qsbContainer.layoutParams = params
        editText.hint = context.getString(R.string.abandoned_search)
        editText.setTextSizeInDp(22f)
        micButton.setImageResource(R.drawable.ic_mic_access)
    }

    fun migrateShortcuts(context: Context, launcher: Launcher) {
        val appsSet = HashSet<String>()
        var cursor: Cursor? = null
        try {
            // Only the title column of every favorites row is read, and because the titles go into
            // a HashSet, duplicate titles collapse into one entry.
            cursor = context.contentResolver.query(
                LauncherSettings.Favorites.CONTENT_URI,
                arrayOf("title"), null, null, null, null
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val title =
                        cursor.getString(cursor.getColumnIndex("title"))
                    appsSet.add(title)
                } while (cursor.moveToNext())
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        // Both steps get the same set, and the top-row migrations run before the row fill.
        setTopRowShortcuts(context, launcher, appsSet)
        fillRowInOrder(context, launcher, appsSet)
    }

    private fun setTopRowShortcuts(context: Context, launcher: Launcher, appSet: HashSet<String>) {
        // Two point-of-access migrations are always tried first, and each one that returns true
        // counts toward a limit of three.
        var migrationCount = 0

        if (FavoriteContactsMigration.doMigration(context, launcher, appSet, false)) {
            migrationCount++
        }

        if (BigKeyboardMigration.doMigration(context, launcher, appSet, false)) {
            migrationCount++
        }

        var i = 0
        // The loop stops when three migrations have returned true or all five app migrations have
        // been tried. For example, if both earlier migrations succeeded, only the first of the
        // five that returns true runs to success before the loop ends.
        while (i < 5 && migrationCount != 3) {
            val isDirtyFromMigration = when (i) {
                0 -> FacebookMigration.doMigration(context, launcher, appSet)
                1 -> WhatsAppMigration.doMigration(context, launcher, appSet)
                2 -> YoutubeMigration.doMigration(context, launcher, appSet)
                3 -> CameraMigration.doMigration(context, launcher, appSet)
                4 -> CalendarMigration.doMigration(context, launcher, appSet)
                else -> false
            }
            if (isDirtyFromMigration) {
                migrationCount++
            }
            i++
        }
    }

    private fun fillRowInOrder(
        context: Context,
        launcher: Launcher,
        appSet: HashSet<String>
    ) {
        // The browser migration always runs first, whatever the experiment flags say.
        VeldaRenBrowserMigration.doMigration(launcher, appSet, false)

        val app = LauncherAppState.getInstance()
        // The wallpaper picker icon is added only when the experiment does not show the wallpaper
        // picker widget.
        if (!app.experimentManager.showWallpaperPickerWidget()) {
            Timber.d("Show Wallpaper Picker Icon")
            WallpaperPickerMigration.doMigration(
                context,
                launcher,
                appSet,
                false
            )
        }

        // The access notification icon is added only when the experiment shows the access
        // notification widget.
        if (LauncherAppState.getInstance().experimentManager.showAccessNotificationWidget()) {
            Timber.d("Show Access Notification Icon")
            AccessNotificationMigration.doMigration(
                context,
                launcher,
                appSet,
                false
            )
        }
    }


    fun removeShortcut(context: Context, shortCut: ShortCut) {
        // Only BIG_KEYBOARD removes anything; every other value is ignored.
        when (shortCut) {
            ShortCut.BIG_KEYBOARD -> BigKeyboardMigration.removeBigKeyboardShortcut(context)
            else -> {
            }
        }
    }

    /**
     * Returns 1 for compact layouts and 1.6 otherwise.
     */
    fun getWorkspacePaddingBottomFraction(isCompact: Boolean) = if (isCompact) 1f else 1.6f
}
