/*
 * Builds the contacts view model for ViewModelProvider, passing it the repository, dialog helper
 * and preference manager that the factory holds.
 */
package com.veldaren.rocketl.customcontent.access.phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.customcontent.access.utils.DialogHelper

@Suppress("UNCHECKED_CAST")
class AccessContactsViewModelFactory(
    private val accessContactRepository: AccessContactsRepository,
    private val dialogHelper: DialogHelper,
    private val accessPreferenceManager: AccessPreferenceManager
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is ignored and an AccessContactsViewModel is always built and cast unchecked
        // to T, so a request for any other ViewModel type fails only where the caller uses the
        // result.
        return AccessContactsViewModel(
            accessContactRepository,
            dialogHelper,
            accessPreferenceManager
        ) as T
    }
}
