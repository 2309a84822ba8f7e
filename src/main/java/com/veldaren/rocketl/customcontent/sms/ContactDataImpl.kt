package com.veldaren.rocketl.customcontent.sms

import android.Manifest
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.PhoneLookup

import com.veldaren.rocketl.customcontent.sms.model.SMSContact

import pub.devrel.easypermissions.EasyPermissions

/**
 * Looks up the phone's contact for an address through the contacts provider.
 */
class ContactDataImpl(private val context: Context) {

    /** The contact that holds this number, or null without READ_CONTACTS or when no contact does. */
    fun getContact(address: String): SMSContact? {
        if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_CONTACTS)) {
            return null
        }
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address))
        val projection = arrayOf(PhoneLookup._ID, PhoneLookup.DISPLAY_NAME, PhoneLookup.LOOKUP_KEY, PhoneLookup.PHOTO_URI)
        context.contentResolver.query(uri, projection, null, null, null)?.use {
            if (it.moveToFirst()) {
                return SMSContact(it.getLong(0), it.getString(1), address, it.getString(2), it.getString(3))
            }
        }
        return null
    }
}
