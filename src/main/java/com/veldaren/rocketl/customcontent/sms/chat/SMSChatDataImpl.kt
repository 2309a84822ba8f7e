/*
 * Serves one conversation to a paged list as a single sequence. The caller's in-flight messages,
 * in reverse of the order given, fill the first positions, and the thread's provider rows follow,
 * so provider offsets are shifted back by the in-flight count. Without setThread only the
 * in-flight messages are returned. getThread separately finds, on the IO scheduler, the thread a
 * sent text landed in, and destroy cancels any such lookup still pending.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.net.Uri
import android.provider.Telephony

import androidx.paging.PositionalDataSource

import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataImpl
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.smsutils.MessagesProviderUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * Pages the messages of a thread, newest first: the messages still being sent, then the thread's
 * SMS and MMS from the provider.
 */
class SMSChatDataImpl(private val context: Context) : PositionalDataSource<Message>() {

    private var thread: SMSThread? = null
    private var sending: List<Message> = emptyList()
    private val providerUtils = MessagesProviderUtils(context)
    private val disposables = CompositeDisposable()

    fun setThread(thread: SMSThread) {
        this.thread = thread
    }

    fun setSending(messages: List<Message>) {
        sending = messages
    }

    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<Message>) {
        callback.onResult(getMessages(0, params.requestedLoadSize), 0)
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Message>) {
        callback.onResult(getMessages(params.startPosition, params.loadSize))
    }

    private fun getMessages(start: Int, size: Int): List<Message> {
        val messages = sending.reversed().drop(start).take(size).toMutableList()
        // Example with three in-flight messages: a load at 0 for 20 takes all three and asks the
        // provider for 17 rows from offset 0. The next load at 20 takes none and asks for 20 rows
        // from offset 17, right after the first page.
        val offset = maxOf(0, start - sending.size)
        thread?.id?.let { messages.addAll(queryThread(it, offset, size - messages.size)) }
        return messages
    }

    private fun queryThread(threadId: String, offset: Int, limit: Int): List<Message> {
        val messages = ArrayList<Message>()
        // A page filled entirely by in-flight messages asks the provider for nothing.
        if (limit <= 0) return messages
        val uri = Uri.parse("content://mms-sms/conversations/$threadId?simple=true")
        try {
            // Paging is done by appending LIMIT and OFFSET to the sort order, which the provider
            // places into its SQL.
            context.contentResolver.query(uri, null, null, null,
                    "normalized_date DESC LIMIT $limit OFFSET $offset")?.use {
                while (it.moveToNext()) {
                    val isMms = it.getString(it.getColumnIndexOrThrow("transport_type")) == "mms"
                    messages.add(if (isMms) providerUtils.parseMmsMessage(it) else providerUtils.parseSmsMessage(it))
                }
            }
        } catch (e: Exception) {
            // A failing query or parse is logged, and the rows parsed before it are still
            // returned.
            Timber.e(e)
        }
        return messages
    }

    /**
     * Finds, off the main thread, the thread that a message just sent went into: the recipient of the
     * newest sent SMS with its text. The callback gets null when there is none.
     */
    fun getThread(message: Message, callback: (SMSThread?) -> Unit) {
        val inboxData = SMSInboxDataImpl(context)
        // Wrapping the result in a list keeps the Single from emitting null when no recipient or
        // thread is found; the empty list reaches the callback as null.
        disposables.add(Single.fromCallable { listOfNotNull(findRecipient(message)?.let { inboxData.getThreadByAddress(it) }) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ callback(it.firstOrNull()) }, { Timber.e(it); callback(null) }))
    }

    private fun findRecipient(message: Message): String? {
        // Matches the exact body in any box but the inbox, newest first, and keeps the address of
        // the first row; an absent body matches the empty text.
        context.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms.ADDRESS),
                Telephony.Sms.BODY + " = ? AND " + Telephony.Sms.TYPE + " != ?",
                arrayOf(message.body.orEmpty(), Telephony.Sms.MESSAGE_TYPE_INBOX.toString()),
                Telephony.Sms.DATE + " DESC")?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return null
    }

    fun destroy() {
        // Disposed lookups never call back, and a lookup started after this is disposed at once.
        disposables.dispose()
    }
}
