package com.veldaren.rocketl.customcontent.productivity.email.ui.inbox

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult
import com.veldaren.rocketl.customcontent.productivity.email.repository.InboxRepository
import com.veldaren.rocketl.customcontent.productivity.email.utils.ScheduledResponseRemindersAlarmManager
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailWithInfo
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The mailbox as the email screens see it: the inbox's labels and the pages of the chosen label
 * (cached in the inbox database), a message with its attachments, sending, blocking and the
 * reminders.
 */
class InboxViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = InboxRepository.getRepository(application)

    val emailSent = MutableLiveData<InboxApiResult<Any>>()
    val emailDetail = MutableLiveData<Email?>()
    val blockedSenderList = MutableLiveData<List<BlockedEmail>>()
    val labels = MutableLiveData<List<UserLabel>>()

    /** The result of the last fetch of the chosen label: an error, or the page that was cached. */
    val inboxResult = MutableLiveData<InboxApiResult<List<Email>>>()

    private val attachmentIntent = MutableLiveData<Intent>()
    private val emailAttachments = MutableLiveData<List<EmailAttachment>>()
    private val cacheId = MutableLiveData<Long>()
    private var labelId: String? = null
    private val cacheLock = Mutex()
    private var createdCacheId: Long? = null

    /** The cached mail of the chosen label, paged; reaching its end fetches the next page. */
    val emails: LiveData<PagedList<EmailWithInfo>> = Transformations.switchMap(cacheId) { id ->
        LivePagedListBuilder(repository.loadEmailsForCache(id), PAGE_SIZE)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<EmailWithInfo>() {
                override fun onItemAtEndLoaded(itemAtEnd: EmailWithInfo) {
                    loadNextPage(id)
                }
            })
            .build()
    }

    fun getAttachmentIntent(): LiveData<Intent> = attachmentIntent

    fun getEmailAttachments(): LiveData<List<EmailAttachment>> = emailAttachments

    fun loadLabels() = io {
        val result = repository.getLabelsFromApi()
        if (result is InboxApiResult.Success) labels.postValue(result.data)
    }

    /** Fetches the first page of the label into this screen's cache, which replaces what it held. */
    fun loadLabel(label: String) = io {
        labelId = label
        val id = cacheLock.withLock { createdCacheId ?: repository.createCache().id.also { createdCacheId = it } }
        val result = repository.getEmailsFromApi(id, label, null, PAGE_SIZE, null)
        if (result is InboxApiResult.Success) {
            result.nextPageToken?.let { repository.updatePageToken(id, it) } ?: repository.clearPageToken(id)
        }
        inboxResult.postValue(result)
        if (cacheId.value != id) cacheId.postValue(id)
    }

    private fun loadNextPage(id: Long) = io {
        val label = labelId ?: return@io
        val pageToken = repository.getPageToken(id) ?: return@io
        repository.clearPageToken(id)
        val result = repository.getEmailsFromApi(id, label, null, PAGE_SIZE, pageToken)
        if (result is InboxApiResult.Success) result.nextPageToken?.let { repository.updatePageToken(id, it) }
        else repository.updatePageToken(id, pageToken)
    }

    fun markEmailDeletedLocally(emailId: String) = io { repository.markEmailDeletedLocally(emailId) }

    fun undoDeletedLocally(emailId: String) = io { repository.undoDeletedLocally(emailId) }

    fun markEmailAsReadLocally(emailId: String) = io { repository.markEmailAsReadLocally(emailId) }

    fun UndoMarkEmailAsReadLocally(emailId: String) = io { repository.UndoMarkEmailAsReadLocally(emailId) }

    /**
     * The message from the cache; one opened from its reminder's notification that the cache no
     * longer holds is rebuilt from the reminder.
     */
    fun getEmailDetail(emailId: String, reminderId: Long?) = io {
        val cached: Email? = repository.getEmailDetails(emailId)
        val email = cached ?: reminderId?.let { repository.getScheduledResponseReminder(it)?.toEmail() }
        emailAttachments.postValue(repository.getEmailAttachments(emailId))
        emailDetail.postValue(email)
    }

    fun downloadAttachment(attachment: EmailAttachment) = io {
        repository.downloadAttachment(attachment)?.let { attachmentIntent.postValue(it) }
    }

    fun sendEmail(to: Array<String?>, cc: Array<String?>?, bcc: Array<String?>?, from: String, subject: String,
                  body: String, attachments: List<Attachment>?, requestReadReceipt: Boolean, context: Context) = io {
        emailSent.postValue(repository.sendEmail(to, cc, bcc, from, subject, body, attachments, requestReadReceipt, context))
    }

    fun blockSender(emailSender: String) = io { repository.blockSender(emailSender) }

    fun unBlockSender(emailSender: BlockedEmail) = io {
        repository.unBlockSender(emailSender)
        postBlockedSenders()
    }

    fun getblockedSender() = io { postBlockedSenders() }

    private fun postBlockedSenders() = blockedSenderList.postValue(repository.getBlockedSenderList() ?: emptyList())

    /** Stores the reminder and sets its alarm under the id that it was stored with. */
    fun scheduleReminder(reminder: ScheduledResponseReminder) = io {
        val id = repository.scheduleResponseReminder(reminder)
        ScheduledResponseRemindersAlarmManager(getApplication()).scheduleReminder(reminder.copy(id = id))
    }

    fun deleteScheduledResponseReminder(reminderId: Long) = io { repository.deleteScheduledResponseReminder(reminderId) }

    fun createResponseReminder(reminder: ResponseReminder) = io { repository.setResponseReminder(reminder) }

    fun removeResponseReminder(emailId: String?) = io {
        emailId?.let { repository.removeResponseReminderAlarm(it) }
    }

    /** Runs the call off the main thread; it finishes even once the screen is gone (a reply sent, a reminder set on leaving). */
    private fun io(block: suspend () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) { block() }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
