/*
 * Lets a ViewModelProvider build CouponsMainViewModel from the Application stored here. A request
 * for CouponsMainViewModel or one of its supertypes gets a new instance, and anything else throws
 * IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponsMainViewModel

class CouponsMainViewModelFactory(
    private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CouponsMainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CouponsMainViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
