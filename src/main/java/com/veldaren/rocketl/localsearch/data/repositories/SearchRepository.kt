/*
 * Gathers local-search suggestions from five sources: a suggested-terms manager, a Google
 * suggestions fetcher, stored search history, favorite contacts and the device SMS provider.
 * getKeywords answers through a one-shot listener; every other get method fetches on the calling
 * thread and publishes with postValue into its own MutableLiveData, which callers observe through
 * the matching read-only LiveData. SMS results pair each matching message with its thread, whose
 * recipients are resolved through canonical addresses and the contact repository. One shared
 * instance comes from getInstance.
 */
package com.veldaren.rocketl.localsearch.data.repositories

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Telephony
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.SuggestedTermsManager
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactRepository
import com.veldaren.rocketl.customcontent.sms.model.ChatRecipient
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.localsearch.data.dao.SuggestedHistoryDao
import com.veldaren.rocketl.localsearch.data.db.SuggestedHistoryDatabase
import com.veldaren.rocketl.localsearch.managers.GoogleSuggestionsManager
import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem
import com.veldaren.rocketl.localsearch.model.SmsSearchItem
import com.veldaren.rocketl.localsearch.model.SuggestionItem
import timber.log.Timber

/**
 * The application passed in supplies the content resolver for SMS queries, while the permission
 * check and the contact repository use LauncherApp.application.
 */
class SearchRepository(private val application: Application) {
    private var database: SuggestedHistoryDatabase = SuggestedHistoryDatabase.getInstance(application)
    private val suggestedHistoryDao: SuggestedHistoryDao = database.emojisDao()
    private var contactRepository: FavoriteContactRepository = FavoriteContactRepository.getInstance(LauncherApp.application)
    private val skm: SuggestedTermsManager = SuggestedTermsManager.getInstance()
    /**
     * Each private MutableLiveData is written only by its own get method below and exposed
     * read-only through the public property of the same name without the underscore.
     */
    private val _adpSuggestions = MutableLiveData<List<BuzzWordAd>>()
    private val _googleSuggestions = MutableLiveData<List<SuggestionItem>>()
    private val _historySuggestions = MutableLiveData<List<HistorySuggestionItem>>()
    private val _messagesSuggestions = MutableLiveData<List<SmsSearchItem>>()
    private val _contactSuggestions = MutableLiveData<List<FavoriteContact>>()

    val adpSuggestions : LiveData<List<BuzzWordAd>> = _adpSuggestions
    val googleSuggestions : LiveData<List<SuggestionItem>> = _googleSuggestions
    val historySuggestions : LiveData<List<HistorySuggestionItem>> = _historySuggestions
    val messagesSuggestions : LiveData<List<SmsSearchItem>> = _messagesSuggestions
    val contactSuggestions : LiveData<List<FavoriteContact>> = _contactSuggestions
    /**
     * The listener posts a non-null list to adpSuggestions, logs a null list without posting
     * anything, and in both cases unregisters itself after its first callback.
     */
    fun getKeywords() {
        skm.register(object : SuggestedTermsManager.OnSuggestedKeywordsListener {
            override fun onLoaded(list: List<BuzzWordAd>?) {
                Timber.d("onCompleted")
                if (list != null) {
                    if (isDebug) {
                        for (t in list) {
                            Timber.d("getKeywords(): " + t.keyword)
                        }
                    }
                    _adpSuggestions.postValue(list)
                }else{
                    Timber.e("Suggested Keyword list is null")
                }
                // Unregistering inside the callback keeps repeated getKeywords calls from piling
                // up listeners that would each post again.
                skm.unregister(this)
            }
        })

        // The listener is registered before the request, so a result delivered during
        // getSuggestions itself still reaches it.
        skm.getSuggestions()
    }

    fun getGoogleSuggestions(query: String) {
        val temp = GoogleSuggestionsManager().fetchSuggestions(query)

        if (isDebug) {
            for (t in temp) {
                Timber.d("getGoogleSuggestions(): " + t.text)
            }
        }
        // postValue can be called from a background thread; if several posts land before the main
        // thread dispatches, observers see only the latest list.
        _googleSuggestions.postValue(temp)
    }

    fun getHistory(keyword:String) {
        // The % wildcards are added here, so for keyword "piz" the DAO receives the pattern
        // "%piz%".
        val temp = suggestedHistoryDao.getHistoryListByKeyword("%$keyword%")

        if (isDebug) {
            for (t in temp) {
                Timber.d("getHistorySuggestions(): " + t.historyKeyword)
            }
        }
        _historySuggestions.postValue(temp)
    }

    fun getContacts(query: String) {
        // As in getHistory, the query is wrapped in % wildcards before it reaches the contact
        // repository, e.g. "ann" becomes "%ann%".
        val temp = contactRepository.searchContacts("%$query%",4)

        if (isDebug) {
            for (t in temp) {
                Timber.d("getContactsSuggestions(): " + t.contactName)
            }
        }
        _contactSuggestions.postValue(temp)
    }

    fun getMessages(query: String) {
        // searchThread makes one thread query per matching message plus one address query per
        // recipient, all on the calling thread.
        val temp = searchThread(query)

        if (isDebug) {
            for (t in temp) {
                Timber.d("getMessagesSuggestions(): " + t.message)
            }
        }
        _messagesSuggestions.postValue(temp)
    }

    /**
     * Returns an empty list without touching the provider when READ_SMS is not granted. Otherwise
     * a message becomes an SmsSearchItem only if its thread row is found; a message whose thread
     * lookup finds nothing or throws is left out, and the loop moves on.
     */
    private fun searchThread(keyword: String) =
        if (!hasSmsPermission()) listOf()
        else {
            val contentResolver = application.contentResolver

            val smsSearchList = ArrayList<SmsSearchItem>()

            // Rows of every message type are searched. "LIMIT 4" rides on
            // the sort-order argument, so at most four rows come back, ordered by body.
            val smsSearchCursor = contentResolver.query(
                Uri.parse("content://sms"),
                null,
                "body LIKE ?",
                arrayOf("%$keyword%"),
                "body LIMIT 4"
            )
            try {
                if (smsSearchCursor != null && smsSearchCursor.moveToFirst()) {
                    do {
                        val smsMessage = SmsMessage()
                        smsMessage.id =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("_id"))

                        smsMessage.address =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("address"))
                        //We need to check if the sms address is saved as a contact.
                        smsMessage.address?.let { address ->
                            val contact = contactRepository.getContact(address)
                            smsMessage.contactName = contact?.contactName
                            smsMessage.contactPhotoUri = contact?.contactPhotoUri
                        }

                        smsMessage.threadId =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("thread_id"))

                        smsMessage.body =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("body"))

                        smsMessage.readState =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndex("read"))

                        // The date column is read as text and converted; a non-numeric value
                        // throws, and the outer catch then ends the loop, returning only the items
                        // gathered so far.
                        smsMessage.time =
                                smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("date"))
                                    .toLong()

                        val type =
                            smsSearchCursor.getString(smsSearchCursor.getColumnIndexOrThrow("type"))

                        // In the SMS provider, type 1 is the inbox type. Any type text containing
                        // "1" is marked inbox, and every other value, such as "2", falls to sent.
                        if (type.contains("1"))
                            smsMessage.folderName = "inbox"
                        else
                            smsMessage.folderName = "sent"

                        // Looks up the message's own thread by id in the threads table; only the
                        // first returned row is read.
                        contentResolver.query(
                            Telephony.Threads.CONTENT_URI.buildUpon()
                                .appendQueryParameter("simple", "true")
                                .build(),
                            null,
                            "_id = ?",
                            arrayOf(smsMessage.threadId),
                            "date DESC"
                        ).let { cursor ->
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    val id = cursor.getString(cursor.getColumnIndexOrThrow("_id"))
                                    val recipientIds =
                                        cursor.getString(cursor.getColumnIndexOrThrow("recipient_ids"))
                                    val snippet =
                                        cursor.getString(cursor.getColumnIndexOrThrow("snippet"))
                                    val read =
                                        cursor.getInt(cursor.getColumnIndex("read")) == 1
                                    val timestamp =
                                        cursor.getString(cursor.getColumnIndexOrThrow("date"))
                                            .toLong()
                                    val type =
                                        cursor.getString(cursor.getColumnIndexOrThrow("type"))

                                    val smsThread = SMSThread()
                                    smsThread.id = id

                                    val chatRecipients = ArrayList<ChatRecipient>()

                                    // recipient_ids is split on single spaces, so "3 7" yields two
                                    // lookups; trailing empty pieces are dropped, and an id with
                                    // no canonical address is skipped.
                                    for (recipientId in recipientIds.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()) {
                                        val rAddress = getRecipientAddress(recipientId) ?: continue
                                        Timber.d("recipientsAddress: $rAddress")
                                        // A recipient known to the contact repository becomes
                                        // RecipientContact; otherwise SmsRecipient keeps the raw
                                        // address.
                                        contactRepository.getContact(rAddress)?.let {
                                            chatRecipients.add(
                                                ChatRecipient.RecipientContact(
                                                    it
                                                )
                                            )
                                        } ?: chatRecipients.add(ChatRecipient.SmsRecipient(rAddress))
                                    }

                                    smsThread.chatRecipients = chatRecipients

                                    // Only a thread with exactly one recipient gets an address,
                                    // name and photo; a thread with several recipients keeps only
                                    // the recipient list.
                                    if (chatRecipients.size == 1) {
                                        val thread = chatRecipients[0]
                                        smsThread.address = when (thread) {
                                            is ChatRecipient.SmsRecipient -> thread.address
                                            is ChatRecipient.RecipientContact -> thread.contact.contactAddress
                                        }

                                        val contact =
                                            smsThread.address?.let { contactRepository.getContact(it) }
                                        smsThread.contactName = contact?.contactName
                                        smsThread.contactPhotoUri = contact?.contactPhotoUri
                                    }

                                    smsThread.msg = snippet
                                    smsThread.readState = read
                                    smsThread.time = timestamp
                                    // The thread's folderName takes the raw type column text,
                                    // whereas the message's folderName was mapped to inbox or sent
                                    // above.
                                    smsThread.folderName = type

                                    smsSearchList.add(SmsSearchItem(smsMessage, smsThread))
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // Closing in finally releases each thread cursor whether its row
                                // was used or an exception was thrown.
                                cursor?.close()
                            }

                        }
                    } while (smsSearchCursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                smsSearchCursor?.close()
            }

            smsSearchList
        }

    /**
     * Maps a canonical address id to its address and returns null when the cursor is null or has
     * no rows, which makes the caller skip that recipient.
     */
    private fun getRecipientAddress(recipientId: String): String? {
        var address: String? = null
        val reqCols = arrayOf("address")
        val cursor = application.contentResolver.query(
            Uri.parse("content://mms-sms/canonical-addresses"), reqCols,
            "_id = ?", arrayOf(recipientId), "_id ASC LIMIT 1"
        )
        if (cursor != null) {
            if (cursor.count != 0) {
                cursor.moveToNext()
                address = cursor.getString(cursor.getColumnIndex("address"))
            }
            cursor.close()
        }
        return address
    }

    /**
     * Checked on each searchThread call, so a grant or revocation while the app runs takes effect
     * on the next search.
     */
    private fun hasSmsPermission() = ContextCompat.checkSelfPermission(
        LauncherApp.application,
        Manifest.permission.READ_SMS
    ) == PackageManager.PERMISSION_GRANTED

    companion object {
        @Volatile
        private var instance: SearchRepository? = null

        /**
         * Fixed at false, so the per-item Timber loops in the get methods are skipped; the other
         * log calls in this class run regardless.
         */
        val isDebug: Boolean = false

        fun getInstance(application: Application): SearchRepository {
            return instance ?: synchronized(this) {
                instance ?: SearchRepository(application).also { instance = it }
            }
        }
    }
}
