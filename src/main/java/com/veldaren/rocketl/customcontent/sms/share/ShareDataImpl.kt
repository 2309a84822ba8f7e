/*
 * Supplies SMS threads to a paged list by reading contact threads from SMSInboxDataImpl.
 * loadInitial fetches the first page and reports it as starting at position 0.
 */
package com.veldaren.rocketl.customcontent.sms.share

import android.content.Context
import androidx.paging.PositionalDataSource
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataImpl
import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ShareDataImpl(private val context: Context): PositionalDataSource<SMSThread>() {

    private val data = SMSInboxDataImpl(context)

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SMSThread>) {
        // The first page always starts at offset 0 and asks for 20 threads, whatever params
        // requests.
        val threads = getThreads(0, 20)
        callback.onResult(threads, 0)
    }

    private fun getThreads(offset: Int, limit: Int): List<SMSThread>{
        return data.getContactThreads(offset, limit)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SMSThread>) {
    }
}
