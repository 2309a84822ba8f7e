package com.veldaren.rocketl.customcontent.sms

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone

import com.veldaren.rocketl.customcontent.productivity.email.vo.Contact
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient

/**
 * Reads the phone numbers of the address book as recipients.
 */
class PhoneContactsController(private val context: Context) {

    interface Callback {
        fun onSuccess(contacts: @JvmSuppressWildcards List<Recipient>)
    }

    /** Each number of each contact, by name; an unreadable address book gives an empty list. */
    fun getAllContacts(callback: Callback) {
        val contacts = ArrayList<Recipient>()
        val projection = arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_URI)
        try {
            context.contentResolver.query(Phone.CONTENT_URI, projection, null, null, Phone.DISPLAY_NAME + " ASC")?.use {
                while (it.moveToNext()) {
                    contacts.add(Contact(it.getString(0), it.getString(1), it.getString(2)))
                }
            }
        } catch (e: SecurityException) {
        }
        callback.onSuccess(contacts)
    }
}
