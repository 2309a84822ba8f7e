package com.veldaren.rocketl.customcontent.sms.favoritecontact

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

import androidx.lifecycle.LiveData

import timber.log.Timber

/**
 * The favourite contacts that the messenger keeps, for the screens that look them up by address or
 * name.
 */
class FavoriteContactRepository private constructor(private val context: Context) {

    private val dao = FavoriteContactDb.getInstance(context).favoriteContactDao()

    /** All the contacts, the most contacted first. */
    val favoriteContactListLiveData: LiveData<List<FavoriteContact>> = dao.getContacts()

    /** The contact saved under this address once formatted as [ContactUtils] stores it, or null. */
    fun getContact(address: String): FavoriteContact? =
            dao.getContactByAddress(address) ?: dao.getContactByAddress(ContactUtils.formatPhoneNumber(address))

    /**
     * Copies each phone contact that has a number into the table, under its formatted number, with
     * the times it was contacted; a contact already there gets its name and number again.
     */
    fun refreshFavoriteContacts() {
        val projection = arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI,
                Phone.TIMES_CONTACTED, Phone.LAST_TIME_CONTACTED)
        try {
            context.contentResolver.query(Phone.CONTENT_URI, projection, null, null, null)?.use {
                while (it.moveToNext()) {
                    val address = ContactUtils.formatPhoneNumber(it.getString(2).orEmpty())
                    dao.insertOrUpdate(FavoriteContact(it.getLong(0), it.getString(1), address,
                            it.getString(3), it.getInt(4), it.getLong(5), false))
                }
            }
        } catch (e: SecurityException) {
            Timber.w(e)
        }
    }

    /** Counts one more contact with the saved contact at this address, now. */
    fun updateContactDataByAddress(address: String) {
        getContact(address)?.let {
            dao.updateFavoriteContact((it.timesContacted ?: 0) + 1, System.currentTimeMillis(), it.contactId)
        }
    }

    /** Up to [limit] contacts whose name matches the LIKE pattern, the most contacted first. */
    fun searchContacts(query: String, limit: Int): List<FavoriteContact> = dao.searchContacts(query, limit)

    companion object {
        @Volatile
        private var instance: FavoriteContactRepository? = null

        fun getInstance(context: Context): FavoriteContactRepository =
            instance ?: synchronized(this) {
                instance ?: FavoriteContactRepository(context.applicationContext).also { instance = it }
            }
    }
}
