/*
 * Holds UI state for the coupon start screen: header text, a one-shot search trigger, progress-bar
 * visibility and the category list read from the coupon repository. startSearch raises the trigger
 * and searchStarted clears it, so an observer reacts once per request.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.viewmodels

import android.app.Application
import androidx.core.os.bundleOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.data.database.CombinedDatabase
import com.veldaren.rocketl.customcontent.coupons.data.repository.CouponsRepository
import com.veldaren.rocketl.util.Utils

class CouponsMainViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val _headerText = MutableLiveData<String>()
    val headerText: LiveData<String>
        get() = _headerText

    private val _searchStart = MutableLiveData<Boolean>()
    val searchStart: LiveData<Boolean>
        get() = _searchStart

    private val _progressBarVisible = MutableLiveData<Boolean>()
    val progressBarVisible: LiveData<Boolean>
        get() = _progressBarVisible

    private val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    private val defaultSeachBarText =
        application.resources.getString(R.string.coupon_header_text)

    init {
        // The progress bar starts visible until the screen calls progressBarVisible(false).
        _progressBarVisible.value = true
        _headerText.value = defaultSeachBarText
    }

    /**
     * Initialised after the init block, in declaration order, straight from the constructor's
     * application.
     */
    val categories: LiveData<List<String>> =
        CouponsRepository.getInstance(
            CombinedDatabase.getInstance(application).couponsDao
        ).getCouponCategories()


    fun setSearchBarHint(input: String) {
        _headerText.value = input
    }

    fun startSearch() {
        _searchStart.value = true
    }

    fun progressBarVisible(visible: Boolean) {
        _progressBarVisible.value = visible
    }

    /**
     * Resets the trigger so a re-delivered value after reobservation does not start the search
     * again.
     */
    fun searchStarted() {
        _searchStart.value = false
    }

    /**
     * Sends the term both to Utils.trackEvent, with this class's name as source, and to Firebase
     * Analytics under the same event name.
     */
    fun trackSearchTerm(searchTerm: String) {
        val valueMap = mapOf("coupon_search_term" to searchTerm)
        val params = bundleOf("coupon_search_term" to searchTerm)

        Utils.trackEvent(
            "coupon_search_phrase",
            CouponsMainViewModel::class.java.simpleName,
            valueMap,
            false
        )
        firebaseAnalytics.logEvent("coupon_search_phrase", params)
    }

    companion object{
    }
}
