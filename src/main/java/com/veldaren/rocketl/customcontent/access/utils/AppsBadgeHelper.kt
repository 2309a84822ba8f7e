/*
 * Pushes a badge count to an app's icons in the app drawer and on the workspace, matching items by
 * the suffix of their flattened component name, and gives the badge value used for favorite
 * contacts based on whether contacts permission is granted.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.Manifest.permission
import android.content.Context
import com.veldaren.rocketl.BubbleTextView
import com.veldaren.rocketl.Launcher

object AppsBadgeHelper {


    /**
     * This method will find the app with `targetClassName` in Drawer and set its badgeCount to `badgeCount`
     */
    fun updateAppBadgeCount(launcher: Launcher, targetClassName: String, badgeCount: Int) {
        // The drawer adapter is refreshed whenever the list is non-empty, even if no app matched;
        // only the first match gets the new count.
        launcher.appsView.apps?.takeIf { it.isNotEmpty() }
                ?.apply {
                    firstOrNull { app -> app.targetComponent.flattenToShortString().endsWith(targetClassName)}
                            ?.apply {
                                this.badgeCount = badgeCount
                            }

                    launcher.appsView.adapter.notifyDataSetChanged()
                }


        // The lambda returns true only for a workspace item whose target component ends with
        // targetClassName, so ".Main" also matches "com.x/.MyMain".
        launcher.workspace.getFirstMatch { info, v ->
            if (info == null
                    || info.intent == null
                    || info.targetComponent == null
                    || !info.targetComponent.flattenToShortString().endsWith(targetClassName)) {
                return@getFirstMatch false
            }

            info.badgeCount = badgeCount

            if (v is BubbleTextView) {
                v.updateBadgeCount()
            }

            return@getFirstMatch true
        }
    }

    /**
     * Returns -2 when Contact READ permission is not granted.<br>
     * Otherwise returns 0.
     */
    fun getFavoriteContactsBadgeCount(context: Context): Int {
        return if (PermissionManager(context).isRequestedPermissionGranted(permission.READ_CONTACTS))
            0
        else
            -2
    }

}
