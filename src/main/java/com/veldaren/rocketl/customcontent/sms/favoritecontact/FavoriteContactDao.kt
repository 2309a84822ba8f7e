/*
 * Room queries over favorite_contacts: live lists in two sort orders, synchronous lookup and
 * search, and targeted updates. insertOrUpdate combines insert and update so that a conflicting
 * row is refreshed rather than duplicated.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FavoriteContactDao {

    @Query("SELECT * FROM favorite_contacts ORDER BY timesContacted DESC")
    fun getContacts(): LiveData<List<FavoriteContact>>

    @Query("SELECT * FROM favorite_contacts ORDER BY contactName ASC")
    fun getContactsAlphabetical(): LiveData<List<FavoriteContact>>

    /**
     * Exact string match, so the address must use the same format as the stored one.
     */
    @Query("SELECT * FROM favorite_contacts WHERE contactAddress = :address")
    fun getContactByAddress(address: String?): FavoriteContact?

    @Query("SELECT * FROM favorite_contacts " +
            "WHERE contactName LIKE :query " +
            "ORDER BY timesContacted DESC " +
            "limit :limit")
    /**
     * The bound query is used as is, so the caller supplies any % wildcards. For example, "%ann%"
     * matches names containing "ann", returning at most limit rows with the most contacted first.
     */
    fun searchContacts(query: String, limit: Int): List<FavoriteContact>

    /**
     * With IGNORE, a conflicting insert does not throw and Room returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(favoriteContact: FavoriteContact): Long

    @Query("UPDATE favorite_contacts " +
            "SET timesContacted = :timesContacted, lastContacted = :lastContacted " +
            "WHERE contactId = :contactId")
    /**
     * Touches only the contact counters, leaving name and address unchanged.
     */
    fun updateFavoriteContact(timesContacted: Int?, lastContacted: Long?, contactId: Long?)

    @Query("UPDATE favorite_contacts " +
            "SET contactName = :contactName, contactAddress = :contactAddress " +
            "WHERE contactId = :contactId")
    fun update(contactName: String?, contactAddress: String?, contactId: Long?)

    /**
     * On a conflict, only name and address are overwritten. The stored timesContacted and
     * lastContacted survive.
     */
    fun insertOrUpdate(favoriteContact: FavoriteContact) {
        if (insert(favoriteContact) == -1L) {
            update(
                contactName = favoriteContact.contactName,
                contactAddress = favoriteContact.contactAddress,
                contactId = favoriteContact.contactId
            )
        }
    }

}
