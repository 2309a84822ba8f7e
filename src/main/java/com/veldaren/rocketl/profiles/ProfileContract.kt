package com.veldaren.rocketl.profiles

import io.reactivex.Observable

/** A screen that shows profiles and hears how loading, adding and removing them went. */
interface ProfileView {
    fun onProfileAdded(profile: Profile)
    fun onProfileRemoved(profile: Profile)
    fun onProfilesLoaded(profiles: List<Profile>)
    fun onProfilesError(e: Throwable?)
}

/** Where profiles are stored. */
interface ProfileData {
    val fetchMyProfiles: Observable<List<Profile>>
    fun addProfile(profile: Profile): Observable<Profile>
    fun removeProfile(profile: Profile): Observable<Profile>
}

interface ProfilePresenter {
    fun setView(view: ProfileView?)
    fun getProfiles()
}
