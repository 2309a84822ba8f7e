/*
 * Gives the paging library a new SMSInboxDataImpl, built from the held context, each time it asks
 * for a data source.
 */
package com.veldaren.rocketl.customcontent.sms.inbox

import android.content.Context

import androidx.paging.DataSource

import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class SMSInboxDataSourceFactory(private val context: Context) :
        DataSource.Factory<Int, SMSThread>() {

    override fun create(): DataSource<Int, SMSThread> {
        return SMSInboxDataImpl(context)
    }
}
