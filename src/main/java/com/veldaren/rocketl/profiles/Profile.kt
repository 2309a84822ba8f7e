/*
 * Stores a profile in Realm as a name, a creation time and its package names joined into one
 * comma-separated string. The ignored `packages` set is the in-memory form of that string.
 * addPackage and removePackage rewrite the string after each change, and initPackages rebuilds the
 * set from it. Sorting compares names as numbers when both parse as integers and as strings
 * otherwise.
 */
package com.veldaren.rocketl.profiles

import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Profile(
        var mProfileName: String = "",
        private var created: Long? = System.currentTimeMillis(),
        private var packagesCommaSeparated: String? = null
) : RealmObject(), Comparable<Profile> {
    /**
     * Ignored by Realm, so only packagesCommaSeparated is stored, and the set must be rebuilt from
     * it.
     */
    @Ignore
    val packages = LinkedHashSet<String>()

    init {
        initPackages()
    }

    /**
     * Initializes list of packages used in this profile
     */
    internal fun initPackages() {
        // Clearing first lets repeated calls rebuild the set without leftover entries.
        packages.clear()

        // For example "a,b,a" becomes {"a","b"}: the set keeps first-seen order and drops the
        // duplicate.
        packagesCommaSeparated?.split(",")
                ?.forEach { packages.add(it) }
    }

    fun addPackage(pkg: String) {
        packages.add(pkg)

        updatePackagesString()
    }

    fun removePackage(pkg: String) {
        packages.remove(pkg)

        updatePackagesString()
    }

    fun containsPackage(pkg: String): Boolean {
        return packages.contains(pkg)
    }

    private fun updatePackagesString() {
        packagesCommaSeparated = packages.joinToString(",")
    }

    override fun compareTo(other: Profile): Int {
        val thisNumber = mProfileName.toIntOrNull()
        val otherNumber = other.mProfileName.toIntOrNull()
        // "2" against "10" compares as numbers, 2 before 10; if either name is not an integer, as
        // with "10" against "b", plain string order applies.
        return if (thisNumber != null && otherNumber != null) thisNumber.compareTo(otherNumber)
        else mProfileName.compareTo(other.mProfileName)
    }
}
