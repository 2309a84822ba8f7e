/*
 * Reads SMS and MMS conversation threads from the Android Telephony content providers and turns
 * each provider row into an SMSThread for the inbox. It serves both as a Paging
 * PositionalDataSource and as a set of direct lookups. Thread rows come from the threads URI,
 * newest date first, and each row's space-separated recipient_ids are resolved to addresses
 * through the canonical-addresses table and then matched to contacts. getThreadByAddress and
 * getThreadByAddresses first obtain a thread id through the companion's getOrCreateThreadId.
 * updateReadState runs the MMS and then the SMS read-flag updates on an io thread, keeping only
 * the latest subscription.
 */
package com.veldaren.rocketl.customcontent.sms.inbox

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SqliteWrapper
import android.net.Uri
import android.provider.Telephony
import android.telephony.PhoneNumberUtils
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.paging.PositionalDataSource

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.sms.ContactDataImpl
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactDb
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactRepository
import com.veldaren.rocketl.customcontent.sms.model.ChatRecipient
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SMSContact
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.customcontent.sms.smsutils.MessagesProviderUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * Feeds paged thread lists and the inbox contract's data calls from one instance; the instance
 * also holds the Disposable for read-state updates, so calls to updateReadState on the same
 * instance affect each other.
 */
class SMSInboxDataImpl(private val context: Context) : PositionalDataSource<SMSThread>(), SMSInboxContract.Data {

    private var database: FavoriteContactDb = FavoriteContactDb.getInstance(context)
    /**
     * Built from the application object rather than the constructor's context;
     * getContact(phoneNumber) uses it to match recipient addresses to favorite contacts.
     */
    private var contactRepository: FavoriteContactRepository = FavoriteContactRepository.getInstance(
        LauncherApp.application)
    /**
     * Null until the first updateReadState call; afterwards holds that call's subscription so the
     * next call can dispose it if it is still running.
     */
    private var disposable: Disposable? = null

    /**
     * Shared entry for both paging callbacks; without SMS permissions the result is an empty list
     * rather than an error.
     */
    fun getThreads(startPosition: Int, loadSize: Int): List<SMSThread> {
        return getThreadsLocal(startPosition, loadSize)
    }

    /**
     * Always loads from position 0 and uses the two-argument onResult, so no total count is given
     * and the paged list runs without placeholders.
     */
    override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<SMSThread>) {
        callback.onResult(getThreads(0, 25), 0)
    }

    /**
     * A start position past the last thread row yields an empty list, which tells the paging
     * library this range has no data.
     */
    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<SMSThread>) {
        callback.onResult(getThreads(params.startPosition, params.loadSize))
    }

    /**
     * Moves the cursor to startPosition and reads rows until 50 threads are built or the rows run
     * out, so startPosition 25 reads at most rows 25 to 74. If startPosition is at or beyond the
     * row count, moveToPosition leaves the cursor after the last row and the loop never runs. Any
     * exception inside the loop ends it, but the threads built so far are still returned.
     */
    private fun getThreadsLocal(startPosition: Int, loadSize: Int): List<SMSThread> {
        val newThreads = ArrayList<SMSThread>()

        if (!hasPermissions()) {
            return newThreads
        }

        val uri = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build()
        val resolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            // Only threads with at least one message are listed, newest first, so paging positions
            // index this ordering. A SecurityException leaves the cursor null and an empty list is
            // returned.
            cursor = resolver.query(uri, null, "message_count > 0", null, "date DESC")// Handle Permission Exception
        } catch (e: SecurityException) {
            Timber.d("Security Exception, Permission Denial!")
        }

        cursor?.let { c ->
            try {
                c.moveToPosition(startPosition)

                while (newThreads.size < 50 && !c.isAfterLast) {

                    val id = c.getString(c.getColumnIndexOrThrow("_id"))
                    // Holds canonical address ids separated by spaces; "3 7" names two recipients
                    // whose addresses are looked up one by one.
                    val contact_id = c.getString(c.getColumnIndexOrThrow("recipient_ids"))
                    var msg = c.getString(c.getColumnIndexOrThrow("snippet")) //message body
                    val read = c.getInt(c.getColumnIndex(Telephony.Sms.READ)) == 1
                    // The date is read as a string and parsed; a null or non-numeric value throws
                    // and stops the loop through the outer catch.
                    val time = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.DATE)).toLong()
                    val msgbox = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.TYPE))

                    val thread = SMSThread().apply {
                        this.id = id
                    }

                    val recipients = ArrayList<ChatRecipient>()

                    // dropLastWhile removes trailing empty pieces, so "3 7 " yields the ids "3"
                    // and "7".
                    val recipientAddresses =  contact_id.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for(id in recipientAddresses) {
                        // Ids the canonical table cannot resolve are skipped, and the empty catch
                        // drops only the one recipient whose contact lookup failed, so the thread
                        // is still listed.
                        val address = getRecipientAddress(id)
                        if (address != null) {
                            try {
                                // A match in the favorite contacts turns the address into a
                                // RecipientContact; any other address stays a plain SmsRecipient.
                                val contact = getContact(address)
                                if (contact != null) {
                                    recipients.add(ChatRecipient.RecipientContact(contact))
                                } else {
                                    recipients.add(ChatRecipient.SmsRecipient(address))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    thread.chatRecipients = recipients

                    // Only one-recipient threads get a single address, name and photo; group
                    // threads leave these unset and are described by chatRecipients alone. For a
                    // RecipientContact the contact is looked up again by its own contactAddress.
                    if (recipients.size == 1) {
                        val address = when (val recipient = recipients[0]) {
                            is ChatRecipient.SmsRecipient -> recipient.address
                            is ChatRecipient.RecipientContact -> recipient.contact.contactAddress
                        }
                        thread.address = address
                        val contact = address?.let { getContact(it) }
                        thread.contactName = contact?.contactName
                        thread.contactPhotoUri = contact?.contactPhotoUri
                    }


                    // A null snippet is treated as a message without text: the preview becomes
                    // "Attachment", and the newest message is fetched but kept as lastMessage only
                    // when it parsed as an MmsMessage.
                    if (msg == null) {
                        msg = "Attachment"

                        val lastMessage = getLastMessage(id)

                        if (lastMessage is MmsMessage) {
                            thread.lastMessage = lastMessage
                        }
                    }

                    thread.msg = msg

                    thread.readState = read

                    thread.time = time

                    thread.folderName = msgbox

                    newThreads.add(thread)
                    // The loop needs this advance; without it the same row would be read again
                    // until the 50-thread cap.
                    c.moveToNext()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c.close()
            }
        }
        return newThreads
    }

    /**
     * Asks the conversation URI for one row by appending LIMIT 1 to the sort order, giving only
     * the newest message. A non-blank transport_type picks the table directly ("sms" or "mms", any
     * other value gives null); otherwise a non-null ct_t content type means MMS and a null one
     * means SMS. A row with transport_type "mms" and _id "12" is looked up with
     * fetchByMmsId("12").
     */
    private fun getLastMessage(threadId: String): Message? {
        val uri = Uri.parse("content://mms-sms/conversations/$threadId?simple=true")
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
                uri, arrayOf("_id", "ct_t", "transport_type"),
                null,
                null,
                "normalized_date DESC LIMIT 1")
        var recentMessage: Message? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val messageId = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                val messageType = cursor.getString(cursor.getColumnIndexOrThrow("ct_t"))
                // getColumnIndexOrThrow throws when the provider has no such column; catching it
                // yields null and switches to the content-type rule.
                var transportType = try {
                    cursor.getString(cursor.getColumnIndexOrThrow("transport_type"))
                } catch (e: java.lang.Exception) {
                    null
                }

                if (transportType != null && !transportType.isBlank()) {
                    Timber.d("Using type discriminator for message types.")
                    recentMessage = when (transportType) {
                        "sms" -> fetchBySmsId(messageId)
                        "mms" -> fetchByMmsId(messageId)
                        else -> null
                    }
                } else {
                    Timber.d("Using content type for message types.")
                    recentMessage = if (messageType == null) {
                        fetchBySmsId(messageId)
                    } else {
                        fetchByMmsId(messageId)
                    }
                }
            }
            // Only a null cursor skips closing; an exception thrown by the query itself reaches
            // the caller, which in getThreadsLocal ends the thread loop.
            cursor.close()
        }
        return recentMessage
    }

    /**
     * Looks up one row of the SMS table by _id and parses it with messageProviderUtils; returns
     * null when the cursor is null or no row matches.
     */
    private fun fetchBySmsId(messageId: String): SmsMessage? {
        val uri = Telephony.Sms.CONTENT_URI
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
                uri,
                null,
                "_id = ?",
                arrayOf(messageId),
                null)
        var pdu: SmsMessage? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                pdu = messageProviderUtils.parseSmsMessage(cursor)
            }
            cursor.close()
        }
        return pdu
    }

    /**
     * Same lookup as fetchBySmsId but in the MMS table with every column selected, parsed into an
     * MmsMessage.
     */
    private fun fetchByMmsId(messageId: String): MmsMessage? {
        val uri = Telephony.Mms.CONTENT_URI
        val selection = Telephony.Mms._ID + " = ?"
        val params = arrayOf<String?>(messageId)
        val projection = arrayOf<String?>("*")
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
                uri,
                projection,
                selection,
                params,
                null)
        var pdu: MmsMessage? = null
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                pdu = messageProviderUtils.parseMmsMessage(cursor)
            }
            cursor.close()
        }
        return pdu
    }

    /**
     * True only when every permission in SMSChatActivity.SMS_CHAT_PERMS is granted; the thread
     * readers check it before touching the providers.
     */
    private fun hasPermissions(): Boolean {
        return EasyPermissions.hasPermissions(context, *SMSChatActivity.SMS_CHAT_PERMS)
    }

    /**
     * Maps one canonical address id to its address string. Returns null for a null id, missing
     * permissions, a null cursor, or an id with no row; a row that exists is read after
     * moveToNext, which steps from before the first row onto it.
     */
    private fun getRecipientAddress(id: String?): String? {

        id ?: return null

        if (!hasPermissions()) {
            return null
        }

        var address: String? = null
        val sAddressSelection = "_id = ?"
        val resolver = context.contentResolver
        val cursor = resolver.query(Uri.parse("content://mms-sms/canonical-addresses"),
                arrayOf(Telephony.Mms.Addr.ADDRESS),
                sAddressSelection,
                arrayOf(id),
                "_id ASC LIMIT 1")
        if (cursor != null) {
            if (cursor.count != 0) {
                cursor.moveToNext()
                address = cursor.getString(cursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS))
            }
            cursor.close()
        }
        return address
    }

    /**
     * Disposes any pending update from an earlier call first, so only the latest call's update
     * keeps running. The work runs on the io scheduler and completes on the main thread with an
     * empty success handler; errors are only logged.
     */
    fun updateReadState(threadId: String) {

        try {
            disposable?.let {
                if (it.isDisposed.not()) {
                    it.dispose()
                }
            }
            // MMS runs before SMS; an exception escaping updateMmsReadState skips the SMS update
            // and goes to the error handler.
            disposable = Observable.fromCallable {
                updateMmsReadState(threadId)
                updateSmsReadState(threadId)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { Timber.e(it) })
        } catch (ex: Exception) {
            Timber.e(ex)
        }

    }

    /**
     * Reads the newest inbox MMS of the thread (highest _id) and, only if that one is unread,
     * marks every inbox MMS of the thread read in one update. The newest message decides: if it is
     * read while older ones are not, nothing changes.
     */
    fun updateMmsReadState(threadId: String) {

        var cur: Cursor? = null

        val url = Uri.parse("content://mms/inbox")
        val cr = context.contentResolver
        var selection = "thread_id=?"
        val selectionArgs = arrayOf(threadId)
        cur = cr.query(url, null, selection, selectionArgs, " _id" + " DESC limit 1")
        if (cur == null) {
            return
        }
        if (cur.moveToFirst()) {
            try {
                val tid = cur.getString(cur.getColumnIndex("thread_id"))
                // The query already filters by thread_id, so this string comparison only repeats
                // that filter before the update.
                if (tid == threadId) {
                    val read = cur.getInt(cur.getColumnIndex("read"))
                    //and it's not read
                    if (read == 0) {
                        //mark it as read
                        val values = ContentValues()
                        values.put("read", true)
                        selection = "thread_id=?"
                        cr.update(url, values, selection, selectionArgs)
                    }
                }
            } catch (ex: Exception) {
                Timber.e("Failed to update read state: $ex")
            }
        }
        // Exceptions from reading columns or updating are caught above, so the cursor is still
        // closed; a null cursor has already returned early.
        cur.close()
    }

    /**
     * Same newest-row check and thread-wide update as the MMS variant, run against the SMS inbox
     * URI.
     */
    fun updateSmsReadState(threadId: String) {

        var cur: Cursor? = null

        val url = Uri.parse("content://sms/inbox")
        val cr = context.contentResolver
        var selection = "thread_id=?"
        val selectionArgs = arrayOf(threadId)
        cur = cr.query(url, null, selection, selectionArgs, " _id" + " DESC limit 1")
        if (cur == null) {
            return
        }
        if (cur.moveToFirst()) {
            try {
                val tid = cur.getString(cur.getColumnIndex("thread_id"))
                if (tid == threadId) {
                    val read = cur.getInt(cur.getColumnIndex("read"))
                    //and it's not read
                    if (read == 0) {
                        //mark it as read
                        val values = ContentValues()
                        values.put("read", true)
                        selection = "thread_id=?"
                        cr.update(url, values, selection, selectionArgs)
                    }
                }
            } catch (ex: Exception) {
                Timber.e("Failed to update read state: $ex")
            }
        }
        cur.close()
    }

    /**
     * Property initializers run in declaration order during construction, so this and
     * messageProviderUtils exist before any method can be called even though they are declared
     * after the methods.
     */
    private val contactData = ContactDataImpl(context)

    /**
     * Parses provider rows into SmsMessage and MmsMessage objects for fetchBySmsId and
     * fetchByMmsId.
     */
    private val messageProviderUtils = MessagesProviderUtils(context)

    /**
     * The !! throws NullPointerException for a null address; getContactThreads calls it only after
     * its own null check. The lookup goes through ContactDataImpl, not the favorite contacts.
     */
    fun getContact(context: Context, address: String?): SMSContact? {
        return contactData.getContact(address!!)
    }

    /**
     * Matches an address against the favorite contact repository; null means the address is not
     * stored there.
     */
    fun getContact(phoneNumber: String): FavoriteContact? {
        return contactRepository.getContact(phoneNumber)
    }

    companion object {
        /**
         * When READ_SMS is denied (-1 is PackageManager.PERMISSION_DENIED) it starts a permission
         * request, which needs the context to be an Activity, but it does not wait for the answer
         * and runs the query anyway. Each address becomes its own recipient query parameter, so
         * {"A", "B"} gives recipient=A&recipient=B. Returns the first column of the first row; no
         * row, a null cursor or a SecurityException ends in IllegalArgumentException.
         */
        @Throws(IllegalArgumentException::class)
        fun getOrCreateThreadId(context: Context,
                                recipients: Set<String>): Long {

            if (ContextCompat.checkSelfPermission(LauncherApp.application, Manifest.permission.READ_SMS) == -1) {
                EasyPermissions.requestPermissions(context as Activity,
                        "Please grant access to read SMS messages in order to continue", 202, Manifest.permission.READ_SMS)
            }

            val uriBuilder = Uri.parse("content://mms-sms/threadID").buildUpon()
            recipients.forEach {
                uriBuilder.appendQueryParameter("recipient", it)
            }

            val uri = uriBuilder.build()
            var cursor: Cursor? = null
            try {
                cursor = SqliteWrapper.query(context, context.contentResolver, uri, arrayOf<String>("_id"), null, null, null)
            } catch (ex: SecurityException) {
                Timber.e(ex)
            }

            // use closes the cursor even when the value is returned from inside the block.
            cursor?.use {
                if (it.moveToFirst()) {
                    return it.getLong(0)
                } else {
                    Timber.e("getOrCreateThreadId returned no rows!")
                }
            }

            Timber.e("getOrCreateThreadId failed with " + recipients.size + " recipients")
            throw IllegalArgumentException("Unable to find or allocate a thread ID.")

        }
    }

    /**
     * Builds a deduplicated list of named contacts from recent threads. Rows are walked newest
     * first from the first row; each thread is represented by its first recipient only, and it is
     * kept only when ContactDataImpl gives a non-blank name not seen before. Example with limit 2:
     * threads for names X, an unnamed number, X again and Y give X and Y. The loop stops at limit
     * threads or at the last row.
     */
    fun getContactThreads(position: Int, limit: Int): ArrayList<SMSThread> {
        val newThreads = ArrayList<SMSThread>()
        val previousNames = ArrayList<String?>()

        if (!hasPermissions()) {
            return newThreads
        }

        val uri = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build()
        val resolver = context.contentResolver
        val cursor: Cursor? = resolver?.query(uri, null,
                "message_count > 0",
                null, "date DESC")

        cursor?.let { c ->
            try {
                // On an empty cursor this moves after the last row, so the loop does not run and
                // an empty list is returned.
                c.moveToPosition(0)

                while (newThreads.size < limit && !c.isAfterLast) {
                    val id: String = c.getString(c.getColumnIndexOrThrow("_id"))
                    val recipientIds: String?  = c.getString(c.getColumnIndexOrThrow("recipient_ids"))
                    val thread = SMSThread().apply {
                        this.id = id
                    }
                    var recipientId: String?  = null
                    if (!TextUtils.isEmpty(recipientIds)) {
                        val addrs = recipientIds!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        recipientId = addrs[0]
                    }

                    var address = getRecipientAddress(recipientId)
                    try {
                        // The number is formatted for the default locale's country before the
                        // contact lookup. If formatting throws or gives null, the raw address is kept.
                        address = PhoneNumberUtils.formatNumber(address, Locale.getDefault().country) ?: address
                    } catch (e: java.lang.Exception) {
                    }

                    // The cursor must advance before continue; otherwise the same row would be
                    // read again forever.
                    if (address == null) {
                        c.moveToNext()
                        continue
                    }

                    thread.address = address

                    val contact = getContact(context, address)
                    thread.contactName = contact?.getName()
                    thread.contactPhotoUri = contact?.getPhotoUri()
                    // Duplicates are judged by contact name, not address or thread, so of two
                    // threads with the same name only the newer one is kept.
                    if (thread.contactName.isNullOrBlank().not() && previousNames.contains(contact?.getName()).not()) {
                        newThreads.add(thread)
                        contact?.getName()?.let { previousNames.add(it) }
                    }

                    c.moveToNext()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c.close()
            }
        }
        return newThreads
    }

    /**
     * Resolves one sender to its provider thread id and builds that thread the way getThreadsLocal
     * does, except that a null snippet only becomes "Attachment" with no last-message fetch.
     * Returns null for a null sender, missing permissions, a failed id lookup, or no matching
     * thread row.
     */
    fun getThreadByAddress(sender: String?): SMSThread? {
        sender ?: return null
        if (!hasPermissions()) {
            return null
        }

        val addrs = linkedSetOf<String>()
        addrs.add(sender)
        val threadId = try {
            getOrCreateThreadId(context,
                    addrs)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        threadId ?: return null

        val id: String = threadId.toString()
        val uri = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build()
        // The id comes from a Long, so the selection is a plain number such as "_id == 42".
        val selection = "_id == " + id
        val resolver = context.contentResolver
        val cursor = resolver?.query(uri, null, selection, null, "date DESC")

        // A thread built before a failure is still returned
        var result: SMSThread? = null
        cursor?.use { c ->
            try {
                if (c.moveToFirst()) {
                    val recipientIds: String? = c.getString(c.getColumnIndexOrThrow("recipient_ids"))
                    var msg = c.getString(c.getColumnIndexOrThrow("snippet"))
                    val read = c.getInt(c.getColumnIndex(Telephony.Sms.READ)) == 1
                    val time = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.DATE)).toLong()
                    val msgbox = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.TYPE))

                    val thread = SMSThread().apply {
                        this.id = id
                    }
                    result = thread

                    val recipients = ArrayList<ChatRecipient>()

                    // A null recipient_ids throws here and the catch below ends the build, so the
                    // returned thread has only its id set.
                    val recipientAddresses =  recipientIds!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for(rId in recipientAddresses) {
                        val address = getRecipientAddress(rId)
                        Timber.d("recipientsAddress: $address")
                        if (address != null) {
                            try {
                                val contact = getContact(address)
                                if (contact != null) {
                                    recipients.add(ChatRecipient.RecipientContact(contact))
                                } else {
                                    recipients.add(ChatRecipient.SmsRecipient(address))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    thread.chatRecipients = recipients
                    // The sender is set as the address first; one-recipient threads then replace
                    // it with the resolved address, while group threads keep the sender.
                    thread.address = sender

                    if (recipients.size == 1) {
                        val address = when (val recipient = recipients[0]) {
                            is ChatRecipient.SmsRecipient -> recipient.address
                            is ChatRecipient.RecipientContact -> recipient.contact.contactAddress
                        }
                        thread.address = address
                        val contact = address?.let { getContact(it) }
                        thread.contactName = contact?.contactName
                        thread.contactPhotoUri = contact?.contactPhotoUri
                    }


                    if (msg == null) {
                        msg = "Attachment"
                    }

                    thread.msg = msg

                    thread.readState = read

                    thread.time = time

                    thread.folderName = msgbox
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c.close()
            }
        }
        return result
    }

    /**
     * Same lookup as getThreadByAddress for several addresses. The linked set drops duplicates and
     * keeps first-seen order, so ["A", "B", "A"] sends two recipient parameters. Unlike
     * getThreadByAddress, no input address is copied onto the thread, so a group thread's address
     * is whatever the single-recipient branch leaves, which is the SMSThread default.
     */
    fun getThreadByAddresses(addresses: List<String>?): SMSThread? {

        addresses ?: return null
        if (!hasPermissions()) {
            return null
        }

        val addrs = linkedSetOf<String>()
        addresses.forEach {
            addrs.add(it)
        }
        val threadId = try {
            getOrCreateThreadId(context,
                    addrs)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        threadId ?: return null

        val id: String = threadId.toString()
        val uri = Telephony.Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build()
        val selection = "_id == " + id
        val resolver = context.contentResolver
        val cursor = resolver?.query(uri, null, selection, null, "date DESC")

        // A thread built before a failure is still returned
        var result: SMSThread? = null
        cursor?.use { c ->
            try {
                if (c.moveToFirst()) {
                    val recipientIds: String? = c.getString(c.getColumnIndexOrThrow("recipient_ids"))
                    var msg = c.getString(c.getColumnIndexOrThrow("snippet"))
                    val read = c.getInt(c.getColumnIndex(Telephony.Sms.READ)) == 1
                    val time = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.DATE)).toLong()
                    val msgbox = c.getString(c.getColumnIndexOrThrow(Telephony.Sms.TYPE))

                    val thread = SMSThread().apply {
                        this.id = id
                    }
                    result = thread

                    val recipients = ArrayList<ChatRecipient>()

                    val recipientAddresses =  recipientIds!!.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    for(rId in recipientAddresses) {
                        val address = getRecipientAddress(rId)
                        Timber.d("recipientsAddress: $address")
                        if (address != null) {
                            try {
                                val contact = getContact(address)
                                if (contact != null) {
                                    recipients.add(ChatRecipient.RecipientContact(contact))
                                } else {
                                    recipients.add(ChatRecipient.SmsRecipient(address))
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }

                    thread.chatRecipients = recipients

                    if (recipients.size == 1) {
                        val address = when (val recipient = recipients[0]) {
                            is ChatRecipient.SmsRecipient -> recipient.address
                            is ChatRecipient.RecipientContact -> recipient.contact.contactAddress
                        }
                        thread.address = address
                        val contact = address?.let { getContact(it) }
                        thread.contactName = contact?.contactName
                        thread.contactPhotoUri = contact?.contactPhotoUri
                    }


                    if (msg == null) {
                        msg = "Attachment"
                    }

                    thread.msg = msg

                    thread.readState = read

                    thread.time = time

                    thread.folderName = msgbox
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                c.close()
            }
        }
        return result
    }
}
