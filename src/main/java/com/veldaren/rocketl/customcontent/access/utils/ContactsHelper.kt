/*
 * Builds contact lists from the phone rows in the contacts provider, sorted by display name.
 * Numbers are reduced to digits, one row is kept per number, and a contact is flagged as a
 * favorite when its reduced number is in the saved favorites list. getContactsData either returns
 * every contact or keeps only the favorites.
 */
package com.veldaren.rocketl.customcontent.access.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.veldaren.rocketl.customcontent.access.persistence.sharedpreference.AccessPreferenceHelper
import com.veldaren.rocketl.customcontent.access.phone.ContactDetail

class ContactsHelper(private val applicationContext: Context) {

    /**
     * Created on first use, so the preferences are never read when there are no phone contacts.
     */
    private val accessPreferenceManager by lazy {
        AccessPreferenceHelper.getAccessPreferenceManager(applicationContext)
    }

    /**
     * Method to get contacts data based on [filterByFavorite] status.
     *
     * If [filterByFavorite] is true // return favorites only <br>
     * If [filterByFavorite] is false // return all the contacts
     */
    fun getContactsData(filterByFavorite: Boolean): Set<ContactDetail> {
        // The linked set keeps the name-sorted order from the query.
        val finalContactDetailSet = LinkedHashSet<ContactDetail>()
        val contactData = getPhoneContactsData().takeIf { it.isNotEmpty() }
        if (contactData != null) {
            val savedFavoriteList = accessPreferenceManager.getFavoriteContactsData()

            contactData.forEach { contactData ->
                val isFavoriteContact = savedFavoriteList?.let { favList ->
                    favList.contains(contactData.phone)
                } ?: false

                val contactDetails = ContactDetail(contactData.id, contactData.name, contactData.phone, contactData.photo, isFavoriteContact)

                if (filterByFavorite) {
                    if (isFavoriteContact) {
                        finalContactDetailSet.add(contactDetails)
                    }
                } else {
                    finalContactDetailSet.add(contactDetails)
                }
            }
        }
        return finalContactDetailSet
    }

    private fun getPhoneContactsData(): Set<ContactData> {
        val regex = "[^0-9]".toRegex()
        val contactSet: MutableSet<ContactData> = linkedSetOf()

        // Sorting by name ascending means that, among rows sharing a number, the alphabetically
        // first name is kept.
        val phones = applicationContext.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC")
        phones?.use {
            if (it.count > 0) {
                while (it.moveToNext()) {
                    val unformattedPhoneNumber = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val id = it.getLong(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
                    unformattedPhoneNumber?.let { number ->
                        var formattedPhoneNumber = number.replace(regex, "")
                        if (formattedPhoneNumber.startsWith("1")) {
                            formattedPhoneNumber = formattedPhoneNumber.substring(1)
                        }
                        // Skip numbers that are already collected
                        val hasContactPhoneNumber = contactSet.any { contactData -> contactData.phone == formattedPhoneNumber }
                        // The duplicate check runs before the name filter, so a row skipped for
                        // its name does not block a later row with the same number.
                        if (!hasContactPhoneNumber) {
                            val contactName = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            // The photo URI is built from the lookup key without checking that a
                            // photo exists.
                            val contactPhoto = it.getPhotoUri(it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY)))
                            // Rows with no name, or with a name containing "#", are left out.
                            if (contactName != null && !contactName.contains("#")) {
                                contactSet.add(ContactData(id, contactName, formattedPhoneNumber, contactPhoto.toString()))
                            }
                        }
                    }
                }
                // The use block closes the cursor on exit in any case.
                if (!it.isClosed) {
                    it.close()
                }
            }
        }
        return contactSet
    }

    private fun Cursor.getPhotoUri(lookupKey: String?): Uri {
        val lookupUri = getContactLookupUri(lookupKey)
        return Uri.withAppendedPath(lookupUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
    }

    private fun getContactLookupUri(lookupKey: String?) = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)


    /**
     * Holds one contact's ID, name, reduced phone number and photo URI text.
     */
    data class ContactData(
            val id: Long,
            val name: String,
            val phone: String,
            val photo: String?
    )
}
