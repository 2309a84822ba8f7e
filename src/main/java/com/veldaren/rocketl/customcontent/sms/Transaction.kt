package com.veldaren.rocketl.customcontent.sms

import android.content.Context
import android.provider.Telephony

import com.klinker.android.send_message.Settings

/**
 * The klinker library's transaction, which sends the messages, with the deletion of a single SMS or
 * MMS from the provider.
 */
class Transaction(private val context: Context, settings: Settings) :
        com.klinker.android.send_message.Transaction(context, settings) {

    constructor(context: Context) : this(context, Settings())

    fun deleteSMS(id: String?) {
        id ?: return
        context.contentResolver.delete(Telephony.Sms.CONTENT_URI, Telephony.Sms._ID + " = ?", arrayOf(id))
    }

    fun deleteMMS(id: String?) {
        id ?: return
        context.contentResolver.delete(Telephony.Mms.CONTENT_URI, Telephony.Mms._ID + " = ?", arrayOf(id))
    }
}
