/*
 * Drives the SMS chat screen by publishing whether to show the composer or a thread's
 * conversation, and exposes that thread's messages as a paged list. Assigning currentThread picks
 * the state. A non-null thread is marked read and, on first use only, gets the paged list together
 * with a debounced subscription that invalidates its data source. Sending, receiving and refresh
 * events all go through invalidateSource, which feeds that debounce and marks the thread read
 * again. Messages still being sent are kept in sendingMessages, which the data source factory
 * shares, and each is removed once the chat reports it sent.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.ScreenState
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContactRepository
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataImpl
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.util.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SMSChatViewModel(private val context: Application) : AndroidViewModel(context) {

    private val chatData = SMSChatDataImpl(context)
    private val inboxData = SMSInboxDataImpl(context)
    private val contactsRepository = FavoriteContactRepository.getInstance(context)
    /**
     * Each emission requests a reload, and as a PublishSubject it drops anything pushed before
     * fetchThreadFromTheTop subscribes.
     */
    private val refresSubject = PublishSubject.create<Int>()
    private val compositeDisposable = CompositeDisposable()
    /**
     * The same list instance goes to every data source the factory creates, so it must be changed
     * in place with add and remove rather than reassigned.
     */
    var sendingMessages = mutableListOf<Message>()

    var chatItemsLiveData: LiveData<PagedList<Message>>? = null
        private set

    /**
     * showComposer, fetchThreadFromTheTop and onNewThreadFound all write this field and need it
     * initialized, so chatState must be read before currentThread is assigned.
     */
    private lateinit var _chatState: MutableLiveData<ScreenState<SMSChatState>>

    var currentThread: SMSThread? = null
        set(value) {
            field = value
            if (value != null) {
                fetchThreadFromTheTop()
            } else {
                showComposer()
            }
        }

    val chatState: LiveData<ScreenState<SMSChatState>>
        get() {
            // Created lazily on first observation
            if (!::_chatState.isInitialized) {
                _chatState = MutableLiveData()
                _chatState.value = ScreenState.Loading
                if (currentThread == null) {
                    showComposer()
                } else {
                    fetchThreadFromTheTop()
                }
            }
            return _chatState
        }

    private fun showComposer() {
        Timber.d("showComposer")
        _chatState.value = ScreenState.Render(SMSChatState.ShowComposer())
    }

    fun onNewMessageSentFromComposer(newMessage: Message) {
        Timber.d("onNewMessageSentFromComposer")
        Utils.trackEvent("sms_message_sent")
        FirebaseAnalytics.getInstance(context).logEvent("sms_message_sent", null)
        // The thread lookup reports its result back through onNewThreadFound.
        chatData.getThread(newMessage, ::onNewThreadFound)
    }

    fun onNewMessageReceived() {
        Timber.d("onNewMessageReceived")
        invalidateSource()
    }

    fun refresh() {
        invalidateSource()
    }

    fun onNewThreadFound(thread: SMSThread?) {
        Timber.d("onNewThreadFound threadId: %s", thread?.id)
        // The setter runs first, so a null thread briefly renders the composer before the Error
        // state replaces it.
        currentThread = thread
        if (thread == null) {
            _chatState.value = ScreenState.Error
        }
    }

    private fun fetchThreadFromTheTop() {
        Timber.d("fetchThreadFromTheTop")
        if (currentThread != null) {
            currentThread!!.id?.let { inboxData.updateReadState(it) }
            // Only the first non-null thread builds the paged list and subscription, and later
            // calls just mark the thread read and render it again.
            if (chatItemsLiveData == null) {
                val factory = SMSChatDataSourceFactory(getApplication(), currentThread!!, sendingMessages)
                val config = PagedList.Config.Builder()
                        .setPageSize(25)
                        .setEnablePlaceholders(false)
                        .build()
                chatItemsLiveData = LivePagedListBuilder(factory, config).build()
                // Debounce refresh requests before invalidating the paged data
                val disposable = refresSubject.debounce(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            Timber.d("Invalidating DataSource")
                            // With the 500 ms debounce, three requests 100 ms apart yield a single
                            // invalidate 500 ms after the last one, and invalidation makes the
                            // builder call factory.create() for a fresh data source.
                            chatItemsLiveData?.value?.dataSource?.invalidate()
                        }
                compositeDisposable.addAll(disposable)
            }
            _chatState.value = if (currentThread != null) {
                ScreenState.Render(SMSChatState.ShowChat(currentThread!!))
            } else {
                ScreenState.Error
            }
        } else {
            showComposer()
        }
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        chatData.destroy()
        // Also destroys the data source behind the current paged list, which is a separate object
        // from chatData.
        if (chatItemsLiveData?.value?.dataSource is SMSChatDataImpl) {
            (chatItemsLiveData?.value?.dataSource as SMSChatDataImpl).destroy()
        }
    }

    fun onNewMessageSentFromChat(newMessage: Message) {
        Timber.d("onNewMessageSentFromChat")
        Utils.trackEvent("sms_message_sent")
        FirebaseAnalytics.getInstance(context).logEvent("sms_message_sent", null)
        // Removal matches the message by Message equality before the reload is requested.
        sendingMessages.remove(newMessage)
        invalidateSource()
    }

    private fun invalidateSource() {
        Timber.d("invalidateSource, refreshSubject.OnNext()")
        refresSubject.onNext(0)
        currentThread?.id?.let { inboxData.updateReadState(it) }
    }

    fun onSendingMessages(messages: List<Message>) {
        Timber.d("onSendingMessages")
        sendingMessages.addAll(messages)
        // Each distinct non-null recipient address updates its favorite-contact data once, even
        // when several messages share that address.
        messages.map { it.address }.distinct().forEach { address ->
            if (address != null) {
                FavoriteContactRepository.getInstance(LauncherApp.application).updateContactDataByAddress(address)
            }
        }
        invalidateSource()
    }

    fun onPermissionsGranted() {
        fetchThreadFromTheTop()
    }

    fun refreshContacts() {
        // Runs on the IO dispatcher and is cancelled along with the view model, and failures are
        // logged rather than rethrown.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                contactsRepository.refreshFavoriteContacts()
            } catch (e: Exception) {
                Timber.w(e, "There was an issue refreshing the local contacts cache")
            }
        }
    }
}
