/*
 * Holds the LiveData paged list of blocked threads, built from ContactBlockingDataSourceFactory in
 * pages of 10 with no placeholders. It unblocks a number through its own ContactBlockingDao.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ContactBlockingViewModel(context : Context) : ViewModel() {

    val blockedList: LiveData<PagedList<SMSThread>>

    private var contactBlockingDao : ContactBlockingDao

    init {
        val list = ContactBlockingDataSourceFactory(context)

        val config = PagedList.Config.Builder()
            .setPageSize(10)
            .setEnablePlaceholders(false)
            .build()

        blockedList = LivePagedListBuilder<Int, SMSThread>(list, config).build()
        contactBlockingDao = ContactBlockingDao(context)
    }

    fun unblockContact(address : String) {
        contactBlockingDao.removeBlockedContact(address)
        // Invalidating the current data source makes the list build a new one from the factory, so
        // the unblocked thread drops out. Nothing is invalidated before the first list has been
        // posted.
        blockedList.value?.dataSource?.invalidate()
    }

}
