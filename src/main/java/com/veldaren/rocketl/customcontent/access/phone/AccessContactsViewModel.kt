package com.veldaren.rocketl.customcontent.access.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceManager
import com.veldaren.rocketl.customcontent.access.utils.DialogHelper
import kotlinx.coroutines.launch

/**
 * The phone's contacts for the favourite-contacts screens, and the saved choice of favourites. The
 * dialog helper is not kept, as it holds the screen, which this view model outlives.
 */
class AccessContactsViewModel(
    private val accessContactsRepository: AccessContactsRepository,
    @Suppress("UNUSED_PARAMETER") dialogHelper: DialogHelper,
    private val accessPreferenceManager: AccessPreferenceManager
) : ViewModel() {

    private val contactsDetails = MutableLiveData<List<ContactDetail>>()

    fun getContactsDetailsLiveData(): LiveData<List<ContactDetail>> = contactsDetails

    /** Loads the favourites only, or every contact with its favourite mark. */
    fun getContactsData(favoritesOnly: Boolean) {
        viewModelScope.launch {
            contactsDetails.value = accessContactsRepository.getContactsData(favoritesOnly).toList()
        }
    }

    /** The given contacts become the favourites; null leaves the saved ones as they are. */
    fun saveFavoriteContacts(favorites: List<ContactDetail>?) {
        favorites ?: return
        accessPreferenceManager.setFavoriteContactsData(favorites.map { it.phone }.toSet())
    }
}
