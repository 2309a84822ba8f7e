/*
 * Removes home screen items titled "Covid-19 Track" whose intent text contains
 * CoronavirusActivity, using a lazily built matcher that applies the same test as the lookup that
 * triggers the removal.
 */
package com.veldaren.rocketl.migrations

import android.content.ComponentName
import android.content.Context
import com.veldaren.rocketl.ItemInfo
import com.veldaren.rocketl.Launcher
import com.veldaren.rocketl.util.ItemInfoMatcher
import timber.log.Timber

object CoronavirusMigration : MigrationHelper.Migration {

    private val CORONAVIRUS_ACTIVITY_MATCHER by lazy {
        object : ItemInfoMatcher() {
            override fun matches(info: ItemInfo?, name: ComponentName?): Boolean {
                // Null info never matches; the title must equal the string exactly and the intent,
                // read as text, must contain the activity name.
                return (info != null && info.title == "Covid-19 Track"
                        && info.intent?.toString()?.contains("CoronavirusActivity") == true)
            }
        }
    }

    fun doMigration(context: Context, launcher: Launcher): Boolean {
        if (launcher.workspace.getFirstMatch { info, _ ->
            info?.intent != null && info.title == "Covid-19 Track" && info.intent.toString()
                    .contains("CoronavirusActivity")
        } != null) {
            launcher.workspace.removeItemsByMatcher(CORONAVIRUS_ACTIVITY_MATCHER)
            Timber.v("There's a Covid icon already on homescreen!")
        }
        // False is returned whether or not anything was removed.
        return false
    }

}
