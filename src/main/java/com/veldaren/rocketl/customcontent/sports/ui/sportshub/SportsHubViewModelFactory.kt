/*
 * Creates SportsHubViewModel with the stored Application, and throws IllegalArgumentException for
 * any requested class that SportsHubViewModel cannot be assigned to.
 */
package com.veldaren.rocketl.customcontent.sports.ui.sportshub

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SportsHubViewModelFactory(private val app: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(SportsHubViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // The check above guarantees that this unchecked cast matches the requested class.
        @Suppress("UNCHECKED_CAST")
        return SportsHubViewModel(app) as T
    }
}
