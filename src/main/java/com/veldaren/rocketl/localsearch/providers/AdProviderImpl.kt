/*
 * Supplies the search ad feed: each instance builds one AdMediationManager for its placement and
 * returns it as the AdManager.
 */
package com.veldaren.rocketl.localsearch.providers

import android.app.Application

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdMediationManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.localsearch.SearchContract

class AdProviderImpl(private val location: Placement) : SearchContract.AdFeedProvider {
    /**
     * Throws at construction if the application reference is still null.
     */
    private val context: Application = LauncherApp.application!!

    private var adMediationManager : AdMediationManager? = AdMediationManager(context, location)

    override fun getAdManager(): AdManager {
        return adMediationManager!!
    }
}
