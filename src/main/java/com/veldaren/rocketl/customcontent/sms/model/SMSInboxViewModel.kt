/*
 * Exposes the SMS inbox as LiveData of paged thread lists, loaded through
 * SMSInboxDataSourceFactory.
 */
package com.veldaren.rocketl.customcontent.sms.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataSourceFactory

class SMSInboxViewModel(private val context: Application) : AndroidViewModel(context) {
    val threadList: LiveData<PagedList<SMSThread>>
    private val config: PagedList.Config
    private val dataSource: SMSInboxDataSourceFactory

    init {
        // The first load asks for about 50 threads, later loads for 25; without placeholders the
        // list holds only loaded items.
        config = PagedList.Config.Builder()
                .setPageSize(25)
                .setInitialLoadSizeHint(50)
                .setEnablePlaceholders(false)
                .build()
        dataSource = SMSInboxDataSourceFactory(context)
        // The factory is asked for a data source each time the paged list needs a new one.
        threadList = LivePagedListBuilder(dataSource, config).build()
    }
}
