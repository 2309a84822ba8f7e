package com.veldaren.rocketl.customcontent.sms.favoritecontact

import android.content.Context

/**
 * The favourite contacts that the messenger keeps, for the screens that look them up by address or
 * name.
 */
class FavoriteContactRepository private constructor(context: Context) {

    private val dao = FavoriteContactDb.getInstance(context).favoriteContactDao()

    /** The contact saved under exactly this address, or null. */
    fun getContact(address: String): FavoriteContact? = dao.getContactByAddress(address)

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
