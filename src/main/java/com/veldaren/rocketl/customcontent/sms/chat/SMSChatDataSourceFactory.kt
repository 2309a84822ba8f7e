/*
 * Builds a new SMSChatDataImpl for one thread each time the paging library calls create(), as it
 * does after an invalidation, and gives every instance the same thread and the same
 * sendingMessages list held by this factory.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import androidx.paging.DataSource
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.SMSThread

/**
 * Data factory for creating data source
 */
class SMSChatDataSourceFactory(private val context: Context, private val thread: SMSThread, private val sendingMessages: List<Message>) : DataSource.Factory<Int, Message>() {

    override fun create(): DataSource<Int, Message> {
        val dataSource = SMSChatDataImpl(context)
        dataSource.setThread(thread)
        dataSource.setSending(sendingMessages)
        return dataSource
    }
}
