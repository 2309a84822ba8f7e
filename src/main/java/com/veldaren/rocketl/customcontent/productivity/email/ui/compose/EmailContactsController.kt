/*
 * Reads every e-mail address in the contacts provider, sorted by display name, as Contact
 * recipients. It reports through the Callback on the calling thread before getContacts returns.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.compose

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.Contact
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient

/**
 * Reads the e-mail addresses of the address book as recipients.
 */
class EmailContactsController(private val context: Context) {

    interface Callback {
        fun onSuccess(recipients: List<Recipient?>)
        fun onError(e: Throwable)
    }

    /** Each address of each contact, by name. */
    fun getContacts(callback: Callback) {
        val contacts = ArrayList<Recipient?>()
        try {
            context.contentResolver.query(Email.CONTENT_URI, arrayOf(Email.DISPLAY_NAME_PRIMARY, Email.ADDRESS, Email.PHOTO_URI),
                    null, null, Email.DISPLAY_NAME_PRIMARY + " ASC")?.use {
                while (it.moveToNext()) {
                    // Columns come back in projection order: name, address, photo URI.
                    contacts.add(Contact(it.getString(0), it.getString(1), it.getString(2)))
                }
            }
        } catch (e: RuntimeException) {
            callback.onError(e)
            return
        }
        // This call sits outside the try, so an exception thrown by onSuccess reaches the caller
        // rather than onError.
        callback.onSuccess(contacts)
    }
}
