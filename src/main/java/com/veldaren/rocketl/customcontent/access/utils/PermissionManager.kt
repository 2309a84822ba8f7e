/*
 * Checks through ContextCompat whether the held context has been granted a given runtime
 * permission.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class PermissionManager(private val context: Context) {

    /**
     * True only for PERMISSION_GRANTED.
     */
    fun isRequestedPermissionGranted(requestedPermission: String) =
            ContextCompat.checkSelfPermission(context, requestedPermission) == PackageManager.PERMISSION_GRANTED
}
