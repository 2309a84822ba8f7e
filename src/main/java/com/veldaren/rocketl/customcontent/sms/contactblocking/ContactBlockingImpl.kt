/*
 * Pages blocked SMS threads for the list. Each load reads blocked numbers from ContactBlockingDao,
 * looks each one up as a thread through SMSInboxDataImpl and passes the found threads to the
 * paging callback. Numbers are read only while this app is the default SMS app. Otherwise the load
 * asks the user to make it the default and returns an empty page.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import androidx.paging.PositionalDataSource
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataImpl
import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ContactBlockingImpl(private val context: Context) : PositionalDataSource<SMSThread>() {

    private var contactBlockingDao : ContactBlockingDao = ContactBlockingDao(context)
    private val inboxDataImpl = SMSInboxDataImpl(context)

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SMSThread>) {
        callback.onResult(getBlockedThreads(params.startPosition, params.loadSize))
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SMSThread>) {
        // The first page always starts at position 0 with 25 entries, whatever size the params
        // request.
        val list = getBlockedThreads(0, 25)
        callback.onResult(list, 0)
    }

    private fun getBlockedThreads(position : Int, size: Int) : List<SMSThread> {
        val list = mutableListOf<SMSThread>()
        if (isSmsDefault()) {
            // Numbers with no matching thread are dropped, so a page can hold fewer than size
            // threads; for example, 10 numbers with 3 lacking threads yield 7.
            val blockedList = contactBlockingDao.queryBlockedContacts(position).take(size)
            blockedList.forEach {
                val thread = inboxDataImpl.getThreadByAddress(it)
                thread?.let { item -> list.add(item) }
            }
            return list

        } else {
            requestDefault()
        }
        return list
    }

    private fun isSmsDefault(): Boolean {
        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context)
        // The app is treated as default only when the reported default package is present and
        // equals this app's own package name.
        return defaultSmsPackage != null && defaultSmsPackage == context.packageName
    }

    private fun requestDefault() {
        // The intent names this app's package as the one to make default, and the context must be
        // an Activity to start it for a result.
        val intent = Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT")
        intent.putExtra("package", context.packageName)
        (context as Activity).startActivityForResult(intent, 14278)
    }

}
