/*
 * Hands the paging library a new ContactBlockingImpl on each request, which is how an invalidated
 * list is rebuilt with fresh blocked-number data.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.content.Context
import androidx.paging.DataSource
import com.veldaren.rocketl.customcontent.sms.model.SMSThread

class ContactBlockingDataSourceFactory(private val context: Context) : DataSource.Factory<Int, SMSThread>(){

    override fun create(): DataSource<Int, SMSThread> {
        return ContactBlockingImpl(context)
    }

}
