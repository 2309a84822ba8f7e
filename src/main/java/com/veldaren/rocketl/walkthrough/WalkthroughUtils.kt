/*
 * The material walkthrough is enabled exactly when LauncherUtils reports the email launcher.
 */
package com.veldaren.rocketl.walkthrough

import com.veldaren.rocketl.util.LauncherUtils

object WalkthroughUtils {
    @JvmStatic
    fun enableMaterialWalkthrough(): Boolean {
        return LauncherUtils.isEmailLauncher()
    }
}
