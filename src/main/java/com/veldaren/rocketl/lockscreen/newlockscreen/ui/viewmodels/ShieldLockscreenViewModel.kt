/*
 * Exposes lockscreen banner ads and PIN operations to the UI. Banner ads flow from the placement's
 * repository through a mediator into adpBannerAds, and loadAdpAd only starts a load whose result
 * appears there later. Each PIN operation creates a new MutableLiveData, hands a callback to the
 * security manager singleton's pin code helper, and returns that LiveData straight away. The
 * LiveData stays empty until the helper reports back, so callers must observe what each call
 * returns.
 */
package com.veldaren.rocketl.lockscreen.newlockscreen.ui.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.AdpAdUnit
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.shield.data.repository.ShieldNativeAdRepository
import com.veldaren.rocketl.lockscreen.newlockscreen.data.LockscreenSecurityManager
import com.veldaren.rocketl.lockscreen.newlockscreen.data.interfaces.PinCodeHelperCallback
import com.veldaren.rocketl.lockscreen.newlockscreen.data.models.LockscreenResult
import com.veldaren.rocketl.util.Utils

class ShieldLockscreenViewModel : ViewModel() {

    /**
     * The repository is requested for the lockscreen placement, so only that placement's ads reach
     * this view model.
     */
    private val nativeAdRepository = ShieldNativeAdRepository.getInstance(Placement.LOCKSCREEN)

    private var _adpBannerAds = MediatorLiveData<List<AdUnit>>()
    val adpBannerAds: LiveData<List<AdUnit>>
        get() = _adpBannerAds

    init {
        // Null emissions are dropped, so observers keep the last non-null list. The mediator only
        // listens to the source while adpBannerAds has active observers.
        _adpBannerAds.addSource(nativeAdRepository.adpBannerAd) {
            if (it != null) {
                _adpBannerAds.value = it
            }
        }
    }

    /**
     * Nothing is returned here; any loaded ads reach observers through adpBannerAds.
     */
    fun loadAdpAd() {
        nativeAdRepository.loadLockscreenAdpBannerAd()
    }

    /**
     * Records the click together with the ad's id, advertiser, click URL and impression URL.
     */
    fun trackAdpNativeAdClick(adUnit: AdpAdUnit) {
        Utils.trackEvent(
            "shield_adp_native_ad_clicked", "app_lock", mapOf(
                "adp_native_ad_id" to adUnit.adId,
                "adp_native_ad_advertiser" to adUnit.advertiser,
                "adp_native_ad_click_url" to adUnit.clickUrl,
                "adp_native_ad_impression_url" to adUnit.impressionUrl
            ), false
        )
    }

    /**
     * Each call gets its own LiveData, so two calls never share a result.
     */
    fun encodePin(context: Context, pin: String): LiveData<LockscreenResult<String>> {
        val data = MutableLiveData<LockscreenResult<String>>()
        LockscreenSecurityManager
            .getInstance()
            .pinCodeHelper
            .encodePin(context, pin, object : PinCodeHelperCallback<String> {
                override fun onResult(result: LockscreenResult<String>) {
                    // Assigning value is only allowed on the main thread, so this callback has to
                    // run there.
                    data.value = result
                }
            })
        return data
    }

    /**
     * Both the stored encoded PIN and the entered PIN go to the helper, and its Boolean verdict is
     * delivered through the returned LiveData.
     */
    fun checkPin(
        context: Context,
        encodedPin: String,
        pin: String
    ): LiveData<LockscreenResult<Boolean>> {
        val data = MutableLiveData<LockscreenResult<Boolean>>()
        LockscreenSecurityManager
            .getInstance()
            .pinCodeHelper
            .checkPin(context, encodedPin, pin, object : PinCodeHelperCallback<Boolean> {
                override fun onResult(result: LockscreenResult<Boolean>) {
                    data.value = result
                }
            })
        return data
    }

    /**
     * The returned LiveData receives the helper's Boolean outcome of the delete.
     */
    fun delete(): LiveData<LockscreenResult<Boolean>> {
        val data = MutableLiveData<LockscreenResult<Boolean>>()
        LockscreenSecurityManager
            .getInstance()
            .pinCodeHelper
            .delete(object : PinCodeHelperCallback<Boolean> {
                override fun onResult(result: LockscreenResult<Boolean>) {
                    data.value = result
                }
            })
        return data
    }

    fun isPinCodeEncryptionKeyExist(): LiveData<LockscreenResult<Boolean>> {
        val data = MutableLiveData<LockscreenResult<Boolean>>()
        LockscreenSecurityManager
            .getInstance()
            .pinCodeHelper
            .isPinCodeEncryptionKeyExist(object : PinCodeHelperCallback<Boolean> {
                override fun onResult(result: LockscreenResult<Boolean>) {
                    data.value = result
                }
            })
        return data
    }

}
