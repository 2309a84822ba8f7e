/*
 * Connects the profile data source to a view. Each request subscribes on the IO scheduler,
 * delivers results on the Android main thread, and passes success or error to the current view.
 * The view may be null, and then results are dropped.
 */
package com.veldaren.rocketl.profiles

import com.veldaren.rocketl.base.RxPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfilePresenterImpl(private val profileData: ProfileData) : RxPresenter(), ProfilePresenter {
    private var view: ProfileView? = null

    fun getView(): ProfileView? = view

    override fun setView(view: ProfileView?) {
        this.view = view
    }

    /**
     * Completion does nothing, because the list arrives through the first callback.
     */
    override fun getProfiles() {
        profileData.fetchMyProfiles
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    view?.onProfilesLoaded(it)
                }, {
                    view?.onProfilesError(it)
                }, {
                })
    }

    /**
     * Remove, add and load all report failures through onProfilesError, so the view cannot tell
     * which request failed.
     */
    fun removeProfile(profile: Profile) {
        profileData.removeProfile(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    view?.onProfileRemoved(it)
                }, {
                    view?.onProfilesError(it)
                })
    }

    fun addProfile(profile: Profile) {
        profileData.addProfile(profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    view?.onProfileAdded(it)
                }, {
                    view?.onProfilesError(it)
                })
    }
}
