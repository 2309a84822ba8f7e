/*
 * Reads, adds and removes entries in the system blocked-numbers provider through the context's
 * ContentResolver, and each call runs its own query, insert or delete. queryBlockedContacts
 * returns original numbers from a given cursor position onward, and ContactBlockingImpl pages
 * through them from there.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.content.ContentValues
import android.content.Context
import android.provider.BlockedNumberContract.BlockedNumbers

class ContactBlockingDao(private val context: Context) {

    /**
     * Returns every original number from position to the end of the cursor, in the provider's
     * default order. A position past the end or a null cursor gives an empty list.
     */
    fun queryBlockedContacts(position : Int) : List<String> {
        val blocked = mutableListOf<String>()
        val contacts = context.contentResolver.query(
            BlockedNumbers.CONTENT_URI,
            arrayOf(BlockedNumbers.COLUMN_ID, BlockedNumbers.COLUMN_ORIGINAL_NUMBER, BlockedNumbers.COLUMN_E164_NUMBER),
            null, null, null
        )
        contacts?.let {
            if(contacts.moveToPosition(position)) {
                do {
                    contacts.getString(contacts.getColumnIndex(BlockedNumbers.COLUMN_ID))
                    val contact = contacts.getString(contacts.getColumnIndex(BlockedNumbers.COLUMN_ORIGINAL_NUMBER))
                    blocked.add(contact)
                } while (contacts.moveToNext())
            }

            contacts.close()
        }
        return blocked
    }

    fun addBlockedContact(address: String) {
        val cr = context.contentResolver
        val values = ContentValues()
        // Only the original number is written for the new row.
        values.put(
            BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
            address
        )
        cr.insert(BlockedNumbers.CONTENT_URI, values)
    }

    fun removeBlockedContact(address: String) {
        val cr = context.contentResolver
        val values = ContentValues()
        values.put(
            BlockedNumbers.COLUMN_ORIGINAL_NUMBER,
            address
        )
        // Inserting returns the row's URI, which is then deleted
        val contactUri = cr.insert(BlockedNumbers.CONTENT_URI, values)
        // Nothing is deleted when the insert returns null.
        if (contactUri != null) {
            cr.delete(contactUri, null, null)
        }
    }

}
