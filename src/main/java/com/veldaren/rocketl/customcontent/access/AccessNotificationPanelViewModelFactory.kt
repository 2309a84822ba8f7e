package com.veldaren.rocketl.customcontent.access

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class AccessNotificationPanelViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return AccessNotificationPanelViewModel(context.applicationContext) as T
    }
}
