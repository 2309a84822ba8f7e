/*
 * Lets a ViewModelProvider build MerchantLandingViewModel with the Application and the merchant
 * stored here. Any unrelated requested class throws IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantLandingViewModel

class MerchantLandingViewModelFactory (
    private val application: Application,
    private val merchant: Merchant
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MerchantLandingViewModel::class.java)) {
            // The cast is unchecked because T is erased at runtime; the isAssignableFrom test
            // above is what makes the instance fit modelClass.
            @Suppress("UNCHECKED_CAST")
            return MerchantLandingViewModel(
                application,
                merchant
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
