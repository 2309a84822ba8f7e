/*
 * Supplies InboxViewModel instances built from the stored Application to a ViewModelProvider; any
 * other requested class raises IllegalArgumentException.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.inbox

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldaren.rocketl.ads.AdManager

@SuppressLint("StaticFieldLeak")
class InboxViewModelFactory(
    private val application: Application,
    private val adManager : AdManager? = null
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of InboxViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(InboxViewModel::class.java)) {
            return InboxViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
