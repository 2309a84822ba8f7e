/*
 * Filters launcher apps so that only packages belonging to the given profile are shown.
 */
package com.veldaren.rocketl.profiles

import android.content.ComponentName

import com.veldaren.rocketl.AppFilter

class ProfileAppFilter(private val profile: Profile) : AppFilter() {
    override fun shouldShowApp(name: ComponentName?): Boolean {
        return name?.let {
            // An empty package list lets every app through, and a null name also passes.
            if (!this.profile.packages.isEmpty()) {
                profile.containsPackage(it.packageName)
            } else {
                true
            }
        } ?: true
    }
}
