/*
 * Builds AccessPreferenceManager instances over one private preferences file named by
 * PREFERENCE_KEY. Every manager created here reads and writes the same stored values, so state
 * written through one is seen by the others.
 */
package com.veldaren.rocketl.customcontent.access.persistence.sharedpreference

import android.content.Context
import android.content.SharedPreferences

object AccessPreferenceHelper {

    private const val PREFERENCE_KEY = "shared_preference_access"

    private fun getAccessSharedPreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)
    }

    fun getAccessPreferenceManager(applicationContext: Context): AccessPreferenceManager {
        return AccessPreferenceManager(getAccessSharedPreference(applicationContext))
    }
}
