/*
 * Reads, inserts and deletes Profile records in the default Realm. Each operation is wrapped in
 * Observable.defer, so the database work runs only when subscribed, on whatever scheduler the
 * subscriber chooses. The fetched list holds detached copies with two built-in profiles prepended.
 */
package com.veldaren.rocketl.profiles

import com.veldaren.rocketl.util.AppCategories

import io.reactivex.Observable
import io.realm.Realm

class ProfileDataImpl : ProfileData {
    override val fetchMyProfiles: Observable<List<Profile>> = Observable.defer {
        val realm = Realm.getDefaultInstance()
        // The copies stay usable after the realm is closed below, which is why initPackages runs
        // on them only afterwards.
        val profiles = realm.copyFromRealm(realm.where(Profile::class.java).findAll())
        realm.close()
        profiles.forEach {
            it.initPackages()
        }

        // These built-in packages are joined with commas into the Social profile and are never
        // written to Realm.
        val packagesABCD = mutableListOf<String>().apply {
            addAll(AppCategories.SOCIAL_APPS)
            addAll(AppCategories.MESSAGING_APPS)
        }
        // Built-in profiles are placed first, with "All Apps" at the very top
        profiles.add(0, Profile("Social", null, packagesABCD.joinToString(",")))
        profiles.add(0, Profile("All Apps"))

        Observable.just(profiles)
    }

    override fun addProfile(profile: Profile): Observable<Profile> {
        return Observable.defer {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { it.insert(profile) }
            }

            Observable.just(profile)
        }
    }

    override fun removeProfile(profile: Profile): Observable<Profile> {
        return Observable.defer {
            val realm = Realm.getDefaultInstance()

            realm.beginTransaction()
            // Every stored profile with this name is deleted, so all duplicates that share the
            // name are removed together.
            realm.where(Profile::class.java).equalTo("mProfileName", profile.mProfileName).findAll().deleteAllFromRealm()
            realm.commitTransaction()
            realm.close()

            return@defer Observable.just(profile)
        }
    }
}
