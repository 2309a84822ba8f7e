package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Helper class for all recurrent code that is related to package names.
 */
class PackageHelper(private val applicationContext: Context) {

    /**
     * Looks up the package name of an installed system application by its label.
     *
     * @param appName The specific name of the application.
     * @param flags The flags ( default set to PackageManager.GET_META_DATA ).
     *
     * @return The package name of that application or null if not found a match.
     */
    fun getAppPackageName(appName: String, flags: Int = PackageManager.GET_META_DATA) =
            applicationContext.packageManager
                    .getInstalledPackages(flags)
                    ?.takeIf { (it?.isEmpty() == false) }
                    ?.firstOrNull {
                        // Infix and binds tighter than ==, and FLAG_SYSTEM is bit 0, so the masked
                        // value is 0 or 1.
                        val isSystemApp = it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 1
                        // Matches the user-visible label, not the package name.
                        val samePkgName = it.applicationInfo.loadLabel(applicationContext.packageManager) == appName
                        // Boolean and evaluates both sides, so a label is loaded for each package
                        // until a match. Null if none match.
                        isSystemApp and samePkgName
                    }?.packageName
}
