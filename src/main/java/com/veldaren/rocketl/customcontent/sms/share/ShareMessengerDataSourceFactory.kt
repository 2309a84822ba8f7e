/*
 * Gives the paging library a new ShareDataImpl over the same context each time it asks for a fresh
 * DataSource.
 */
package com.veldaren.rocketl.customcontent.sms.share

import android.content.Context

import androidx.paging.DataSource

import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ShareMessengerDataSourceFactory(private val context: Context) :
    DataSource.Factory<Int, SMSThread>() {
    override fun create(): DataSource<Int, SMSThread> {
        return ShareDataImpl(context)
    }
}
