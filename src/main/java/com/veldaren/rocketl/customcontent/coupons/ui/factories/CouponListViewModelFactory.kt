/*
 * Lets a ViewModelProvider build CouponListViewModel with the Application and category string
 * stored here. Any other requested class throws IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.CouponListViewModel

class CouponListViewModelFactory(
    private val application: Application, private val category: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // True for CouponListViewModel or any of its supertypes, so a request for ViewModel::class
        // also gets a CouponListViewModel.
        if (modelClass.isAssignableFrom(
                CouponListViewModel::class.java
            )
        ) {
            @Suppress("UNCHECKED_CAST")
            return CouponListViewModel(
                application,
                category
            ) as T

        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
