/*
 * Exposes the SMS threads as LiveData of PagedLists from ShareMessengerDataSourceFactory, loading
 * them twenty at a time for the share list.
 */
package com.veldaren.rocketl.customcontent.sms.share

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ShareMessengerViewModel(private val context: Context) : ViewModel() {
    /**
     * Emits a new PagedList whenever the factory's data source is invalidated and replaced.
     */
    val threadList: LiveData<PagedList<SMSThread>>

    init {
        val dataFactory = ShareMessengerDataSourceFactory(context)

        // Both the first load and every later page fetch 20 threads, and with placeholders off the
        // list grows only as pages arrive.
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(20)
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .build()

        threadList = LivePagedListBuilder(dataFactory, pagedListConfig).build()
    }
}
