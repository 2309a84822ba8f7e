/*
 * Lets a ViewModelProvider build MerchantsViewModel with the Application, the category string and
 * the single-character tab filter stored here, all passed through unchanged. A request for a class
 * that MerchantsViewModel cannot be assigned to throws IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.MerchantsViewModel

class MerchantViewModelFactory (
    private val application: Application,
    private val category: String,
    private val tabFilter: Char
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MerchantsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MerchantsViewModel(
                application,
                category,
                tabFilter
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
