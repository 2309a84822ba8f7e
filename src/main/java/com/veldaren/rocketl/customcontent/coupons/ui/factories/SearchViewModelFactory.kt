/*
 * Lets a ViewModelProvider build SearchViewModel with the Application and the search term stored
 * here. The term is passed as given. A request for any class unrelated to SearchViewModel throws
 * IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.factories

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.veldaren.rocketl.customcontent.coupons.ui.viewmodels.SearchViewModel

class SearchViewModelFactory(
    private val application: Application, private val searchTerm: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SearchViewModel(application, searchTerm) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
