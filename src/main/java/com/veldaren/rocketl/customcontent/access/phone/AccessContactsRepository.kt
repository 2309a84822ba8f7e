/*
 * Loads contact data off the main thread: getContactsData switches to the IO dispatcher and
 * returns whatever ContactsHelper gives for the favorites flag.
 */
package com.veldaren.rocketl.customcontent.access.phone

import com.veldaren.rocketl.customcontent.access.utils.ContactsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccessContactsRepository(private val contactsHelper: ContactsHelper) {
    suspend fun getContactsData(isRequiredFavoritesContactsData: Boolean) =
        withContext(Dispatchers.IO) { contactsHelper.getContactsData(isRequiredFavoritesContactsData) }
}
