/*
 * Bridges the Gmail API and the local inbox database: messages, labels and attachments are fetched
 * with the Gmail client and written through the database's DAOs, so screens can read them back by
 * cache id. A cache row is created first; its id tags the first page of emails for a label, and
 * the page token returned with each page drives the next request. Sending builds a MIME message.
 * An optional read receipt first gets a pixel id from a cloud function, embeds it in the body and
 * stores it, so a later updateReadReceipt call can mark it opened and notify the user. Other
 * methods flip read and deleted flags on stored email info, manage response reminders and their
 * alarms, and keep a list of blocked senders, all through one instance shared by getRepository.
 */
package com.veldaren.rocketl.customcontent.productivity.email.repository

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import androidx.core.content.FileProvider
import com.google.api.client.googleapis.batch.BatchCallback
import com.google.api.client.http.HttpHeaders
import com.google.api.services.gmail.model.Message
import com.google.firebase.iid.FirebaseInstanceId
import com.veldaren.rocketl.customcontent.productivity.email.api.CloudFunctionService
import com.veldaren.rocketl.customcontent.productivity.email.api.GmailService
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult
import com.veldaren.rocketl.customcontent.productivity.email.db.InboxDatabase
import com.veldaren.rocketl.customcontent.productivity.email.feat.responsereminders.ResponseAlarmManager
import com.veldaren.rocketl.customcontent.productivity.email.utils.EmailComposerUtil
import com.veldaren.rocketl.customcontent.productivity.email.utils.InboxUtils
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailCache
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailInfo
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailPixel
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.UserLabel
import com.veldaren.rocketl.extensions.await
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import javax.mail.internet.MimeMessage
import timber.log.Timber

/**
 * Most methods here do blocking database or network work, so callers are expected to run them off
 * the main thread.
 */
class InboxRepository(private val app: Application) : EmailRepository {
    private var database : InboxDatabase = InboxDatabase.getDatabase(app)
    private val emailDao = database.emailDao()
    private val emailAttachmentDao = database.emailAttachmentDao()
    private val userLabelDao = database.userLabelDao()
    private val responseReminderDao = database.responseReminderDao()
    private val blockedEmailDao = database.blockedEmailDao()
    private val scheduledResponseReminderDao = database.scheduledResponseReminderDao()

    /**
     * Retrofit client for the cloud functions that hand out read-receipt pixel ids; built once per
     * repository instance.
     */
    private val cloudFunctionService : CloudFunctionService = InboxUtils.retrofitCloudFunction().create(CloudFunctionService::class.java)

    /**
     * Created lazily on the first email fetch and keyed by label id; each fetch overwrites the
     * entry with the latest next-page token, or null after the last page.
     */
    private var nextPageTokenMap: HashMap<String,String?>? = null

    private val responseAlarmManager = ResponseAlarmManager(app)

    companion object {
        @Volatile private var instance: InboxRepository? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second check inside the lock stops two threads from each building one.
        fun getRepository(app: Application): InboxRepository {
            return instance ?: synchronized(InboxRepository::class) {
                instance ?: InboxRepository(app).also { instance = it }
            }
        }
    }

    /**
     * The id returned by the insert is copied back onto the object, so the caller gets a cache
     * that already carries its database key.
     */
    fun createCache(): EmailCache {
        val emailCache = EmailCache()
        emailCache.id = database.emailCacheDao().insert(emailCache)
        return emailCache
    }

    fun clearCache(cacheId: Long) {
        database.emailDao().clearCache(cacheId)
    }

    fun deleteCache(cache: EmailCache) {
        database.emailCacheDao().delete(cache)
    }

    fun updatePageToken(cacheId: Long, pageToken: String) {
        database.emailCacheDao().updatePageToken(cacheId, pageToken)
    }

    fun clearPageToken(cacheId: Long) {
        database.emailCacheDao().updatePageToken(cacheId, null)
    }

    fun getPageToken(cacheId: Long): String? {
        return database.emailCacheDao().getPageToken(cacheId)
    }

    fun getEmailAttachments(emailId: String) : List<EmailAttachment> {
        return emailAttachmentDao.getAttachmentsForEmail(emailId)
    }

    /**
     * Saves the attachment under the app's files directory and returns a view intent for it, or
     * null when the download or write fails.
     */
    fun downloadAttachment (attachment: EmailAttachment) : Intent? {
        var dir = File(app.filesDir,"email_attachments")
        dir.mkdir()
        // Only the last path segment of the attachment's name is kept, so a name such as
        // "a/b/report.pdf" is stored as "report.pdf" directly inside the attachments directory.
        var file = File(dir, File(attachment.filename).name)
        // Comparing canonical paths rejects names that resolve outside the directory, such as
        // "..". This exception is thrown before the try block, so it reaches the caller instead of
        // turning into a null result.
        if (file.canonicalFile.parentFile != dir.canonicalFile) {
            throw IllegalArgumentException("Invalid attachment filename")
        }
        // The URI is built before the download; a download that fails gives no intent.
        val uri = FileProvider.getUriForFile(app, "com.veldaren.rocketl.emailfileprovider", file)

        try {
            val attachmentCall = GmailService.getGmailService(GmailService.getGmailCredentials()).users().messages().attachments().get("me",
                attachment.emailId, attachment.id).execute()
            // Gmail returns attachment data as URL-safe base64, so it is decoded before being
            // written as raw bytes.
            val decodedBytes = GmailService.base64UrlDecode(attachmentCall.data)
            FileOutputStream(file).use { fileOutputStream ->
                fileOutputStream.write(decodedBytes)
            }
        } catch (e: Exception) {
            Timber.d("Emailbody: error occurred - ${e.message}")
            return null
        }

        val intent = Intent()
        // NEW_TASK lets the intent be started from the application context, and the read grant
        // lets the receiving viewer open the FileProvider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, attachment.mimeType)
        return intent
    }

    override suspend fun sendEmail(to: Array<String?>, cc: Array<String?>?, bcc: Array<String?>?, from: String, subject: String, body: String, attachments: List<Attachment>?, requestReadReceipt: Boolean, context: Context): InboxApiResult<Any> {
        try {
            var emailCreated: MimeMessage
            var completableBody: String? = null
            var readReceipt: String? = null
            // When a read receipt is wanted, a pixel id is requested first; a server or network
            // error from that request ends the send early and is returned unchanged.
            if (requestReadReceipt) {
                val path = addReadReceiptRequest()
                if (path is InboxApiResult.Success) readReceipt = path.data
                if (path is InboxApiResult.ServerError) return path
                else if (path is InboxApiResult.NetworkError) return path
                val url = Uri.Builder()
                url.scheme("https")
                    .authority("cloud-functions.example")
                    .appendPath("sendReadReceipt")
                    .appendQueryParameter("pixelId", readReceipt)
                // hidden tracking pixel that reports when the email is opened
                val embedHtmlString =
                    "<img src=\"${url.build()}\" style=\"display:none\"/>"
                // The hidden image is appended after the caller's body, and the result replaces
                // the plain body in both branches below.
                completableBody = "${body}${embedHtmlString}"
            }

            // A null or empty attachment list takes the simpler builder; both builders receive the
            // same recipients and body.
            if (attachments.isNullOrEmpty()) {
                emailCreated = EmailComposerUtil.createEmail(to, cc, bcc, from, subject, completableBody?: body)
            } else  {
                emailCreated = EmailComposerUtil.createEmailWithAttachment(to, cc, bcc, from, subject, completableBody?: body, attachments, context)
            }
            val message = GmailService.getGmailService(GmailService.getGmailCredentials()).users().messages().send("me", EmailComposerUtil.createMessageWithEmail(emailCreated)).execute()
            // The pixel is stored only after Gmail accepts the send, keyed by the pixel id and
            // linked to the sent message id, marked unread, with the first "to" recipient and the
            // subject kept for the later notification.
            if (readReceipt!= null){
                val emailPixel = EmailPixel(readReceipt, message.id, false, to!![0], subject)
                database.emailPixelDao().insert(emailPixel)
            }
            return InboxApiResult.Success(ArrayList<Any>())
        } catch (e: Exception) {
            return InboxApiResult.NetworkError(e)
        }
    }

    override fun getLabelsFromApi(): InboxApiResult<List<UserLabel>> {
        try {
            val gmailService = GmailService.getGmailService(GmailService.getGmailCredentials())
            val selectedAccount: String = GmailService.getGmailCredentials().selectedAccountName
            val apiLabels = gmailService.users().labels().list("me").execute()
            val userLabels = mutableListOf<UserLabel>()

            for (apiLabel in apiLabels.labels) {
                // Skip CHAT labels
                if (apiLabel.id == "CHAT") continue
                // Names are lowercased, the "category_" prefix is removed and the first letter is
                // capitalised, so "CATEGORY_SOCIAL" becomes "Social" and "INBOX" becomes "Inbox".
                val labelName = apiLabel.name.lowercase(Locale.getDefault()).replace(Regex("category_"), "")
                userLabels.add(UserLabel(apiLabel.id, selectedAccount, labelName[0].uppercaseChar().toString() + labelName.substring(1)))
            }

            return InboxApiResult.Success(userLabels)
        } catch (e: Exception) {
            Timber.e(e, "getLabelsFromApi(): Exception -> ${e.localizedMessage}")
            return InboxApiResult.NetworkError(e)
        }
    }

    /**
     * Lists one page of messages for a label, fetches their full contents in one batch, stores
     * them and returns them together with the next page token.
     */
    override fun getEmailsFromApi(
        cacheId: Long,
        labelId: String,
        addresses: List<String>?,
        maxResults: Int?,
        pageToken: String?
    ): InboxApiResult<List<Email>> {
        try {
            if (nextPageTokenMap == null) nextPageTokenMap = HashMap<String, String?>()

            val gmailService = GmailService.getGmailService(GmailService.getGmailCredentials())

            val query = StringBuilder()

            // Each address matches to, from, cc or subject, and addresses are joined with OR; for
            // addresses a and b the query becomes "to:a OR from:a OR cc:a OR subject:a OR to:b OR
            // from:b OR cc:b OR subject:b".
            if (addresses != null) {
                for (i in 0 until addresses!!.size) {
                    val address = addresses[i]
                    query.append("to:$address OR from:$address OR cc:$address OR subject:$address")
                    if (i < addresses!!.size - 1) {
                        query.append(" OR ")
                    }
                }
            }

            // start fresh date
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(app)
            val startFreshDate = sharedPrefs.getString("start_fresh_date", null)
            // The date filter applies when a start date is saved and the switch is on; a missing
            // switch counts as on. A space separates it from any address terms, giving for example
            // "to:a OR ... subject:a after:DATE".
            if (startFreshDate != null && sharedPrefs.getBoolean("start_fresh_enabled", true)) {
                if (query.isNotBlank()) {
                    query.append(" ")
                }
                query.append("after:$startFreshDate")
            }


            val apiEmails = gmailService.users().messages().list("me")
                .setLabelIds(listOf(labelId))
                .setQ(query.toString())
                .setPageToken(pageToken)
                .setMaxResults(maxResults?.toLong())
                .execute()

            // Written before the messages are fetched, so the token is updated even if the batch
            // below fails.
            nextPageTokenMap!!.put(labelId, apiEmails.nextPageToken)

            val emailList: MutableList<Email> = mutableListOf()
            val emailInfoList: MutableList<EmailInfo> = mutableListOf()
            var batchFailure: Exception? = null

            // A page with no messages skips the batch and still goes on to store and return an
            // empty list.
            if (apiEmails.messages != null) {
                val firstPageMessage =
                    gmailService.batch()
                // Each message gets a full get request queued on one batch, so the whole page
                // needs a single HTTP round trip.
                for (message in apiEmails.messages) {
                    gmailService.users().messages()
                        .get("me", message.id).buildHttpRequest().let {
                            firstPageMessage.queue(
                                it,
                                Message::class.java,
                                Exception::class.java,

                                object : BatchCallback<Message, Exception> {
                                    // Callbacks fire while the batch executes, so emailList and
                                    // emailInfoList are complete once execute() returns.
                                    override fun onSuccess(message: Message?, httpHeaders: HttpHeaders?) {
                                        // skip any CHAT labeled emails
                                        if (message != null && !message.labelIds.contains("CHAT")) {
                                            val email = Email(
                                                0,
                                                cacheId,
                                                message.id
                                            )
                                            // Only the To, From and Subject headers are copied;
                                            // any other header is ignored.
                                            for (header in message.payload.headers) {
                                                if (header.name == "To")
                                                    email.to = header.value
                                                else if (header.name == "From")
                                                    email.from = header.value
                                                else if (header.name == "Subject")
                                                    email.subject = header.value
                                            }
                                            email.snippet = message.snippet
                                            // A body with inline data is decoded as UTF-8 text;
                                            // otherwise the parts are handed to
                                            // GmailService.getMessageBody, whose result becomes
                                            // the email's attachments.
                                            if (message.payload.body.data != null) {
                                                email.body = String(
                                                    GmailService.base64UrlDecode(message.payload.body.data),
                                                    Charsets.UTF_8
                                                )
                                            } else {
                                                email.attachments =
                                                    GmailService.getMessageBody(
                                                        email,
                                                        message.payload.parts
                                                    )
                                            }
                                            email.timestamp = message.internalDate
                                            email.account =
                                                GmailService.getGmailCredentials().selectedAccountName
                                            // A message counts as read when it lacks the UNREAD
                                            // label.
                                            emailInfoList.add(
                                                EmailInfo(
                                                    email.emailId,
                                                    !message.labelIds.contains("UNREAD")
                                                )
                                            )
                                            emailList.add(email)
                                        }
                                    }

                                    override fun onFailure(
                                        e: Exception?,
                                        httpHeaders: HttpHeaders?
                                    ) {
                                        Timber.d("message callback failed: ${e?.message}")
                                        // A failed message makes the whole page return a
                                        // ServerError.
                                        batchFailure = e ?: Exception("message callback failed")
                                    }
                                }
                            )
                        }
                }
                firstPageMessage.execute()
                // Returning here skips every database write, so a partly failed page stores
                // nothing.
                batchFailure?.let { return InboxApiResult.ServerError(it) }
            }

            // insert only new EmailInfo's into DB
            val insertResult: List<Long> = database.emailInfoDao().insertOrUpdate(emailInfoList)
            // insertOrUpdate returns one result per EmailInfo in input order, which is why
            // insertResult[i] can be matched against emailList[i].
            for (i in 0 until insertResult.size) {
                if (insertResult[i] != -1L) { // don't insert attachments if the Email already exists in the DB
                    if (emailList[i].attachments != null) {
                        emailAttachmentDao.insertAll(emailList[i].attachments!!)
                    }
                }
            }

            // Only a first-page request (no page token) passes the cache id; later pages are
            // stored with a null cache.
            emailDao.insertForCache(emailList, if (pageToken == null) cacheId else null)

            // The next token lets the caller request the following page; it is null after the last
            // page.
            return InboxApiResult.Success(emailList, apiEmails.nextPageToken)
        } catch (e: Exception) {
            Timber.e("getFirstPageEmailsForLabelFromAPI(): ${e.message}")
            return InboxApiResult.NetworkError(e)
        }
    }

    /**
     * Returns the newest message in the label with its full contents, or null when the list call,
     * the get call or reading the first entry fails.
     */
    fun pollFirstEmail(labelId: String): Message? {
        // Build a new authorized API client service.
        try {
            val gmailService = GmailService.getGmailService(GmailService.getGmailCredentials())
            // Limiting the list to one result means only the first entry is fetched in full.
            val apiEmails = gmailService.users().messages().list("me")
                .setLabelIds(listOf(labelId)).setMaxResults(1).execute()

                val message = apiEmails.messages.get(0)
                return if (message != null) {
                    return gmailService.users().messages().get("me", message.id).execute()
                } else {
                    return null
                }
            } catch (e: Exception) {
                Timber.e("An error occurred: " + e.message)
            }

        return null
    }

    fun loadEmailsForCache(cacheId: Long) = database.emailDao().loadEmailsForCache(cacheId)

    /**
     * Gives Gmail's estimated count of UNREAD messages; any exception gives 0.
     */
    suspend fun getNumUnreadEmails(): Long {
        try {

            val apiUnreadEmails = GmailService.getGmailService(GmailService.getGmailCredentials()).users().messages().list("me")
                .setLabelIds(listOf("UNREAD"))
                .execute()
            // resultSizeEstimate is Gmail's approximate total, not the number of ids on this page.
            return apiUnreadEmails!!.resultSizeEstimate

        } catch (e: Exception) {
        }

        return 0
    }

    override fun getEmailDetails(emailID: String): Email {
        return emailDao.getEmailByEmailID(emailID)
    }

    /**
     * The Firebase instance token is sent to the cloud function, and its parsed result, the pixel
     * id on success, is returned; any exception along the way becomes a network error.
     */
    suspend fun addReadReceiptRequest() : InboxApiResult<String> {
        return try {
            val token : String = FirebaseInstanceId.getInstance().instanceId.await().token
            cloudFunctionService.addReceiptRequest(token).getResult()
        } catch (e: Exception) {
            InboxApiResult.NetworkError(e)
        }
    }

    /**
     * Runs when an opened-pixel report arrives; an unknown pixel id is ignored.
     */
    fun updateReadReceipt (pixelId: String){
        val emailPixel = database.emailPixelDao().getEmailPixelByPixelId(pixelId) ?: return
        // The read flag is set once, so repeated reports for the same pixel send only the first
        // notification.
        if (!emailPixel.readStatus){
            emailPixel.readStatus= true
            database.emailPixelDao().update(emailPixel)
            val title = "Your email to ${emailPixel.to} was opened"
            // A stored pixel with no subject gives an empty notification body.
            val body = emailPixel.subject?: ""
            InboxUtils.sendReadReceiptPushNotification(app,title, body)
        }
    }

   /**
    * These four methods change only the local EmailInfo row and send nothing to Gmail; each
    * expects the row for the id to exist already.
    */
   fun markEmailAsReadLocally(emailId: String) {
        val emailInfo = database.emailInfoDao().getEmailInfo(emailId)
        emailInfo.read = true
        database.emailInfoDao().update(emailInfo)
   }

    fun UndoMarkEmailAsReadLocally(emailId: String) {
        val emailInfo = database.emailInfoDao().getEmailInfo(emailId)
        emailInfo.read = false
        database.emailInfoDao().update(emailInfo)
    }

    fun markEmailDeletedLocally(emailId: String) {
        val emailInfo = database.emailInfoDao().getEmailInfo(emailId)
        emailInfo.deleted = true
        database.emailInfoDao().update(emailInfo)
    }

    fun undoDeletedLocally(emailId: String) {
        val emailInfo = database.emailInfoDao().getEmailInfo(emailId)
        emailInfo.deleted = false
        database.emailInfoDao().update(emailInfo)
    }

    fun getAllPixels() = database.emailPixelDao().getAllEmailPixels()

    /**
     * The alarm is scheduled only when insertOrIgnore reports a new row, so registering the same
     * reminder again does not add a second alarm.
     */
    suspend fun setResponseReminder(reminder: ResponseReminder) {
        val setReminder = responseReminderDao.insertOrIgnore(reminder)
        if (setReminder) {
            addResponseReminderAlarm(reminder)
        }
    }

    /**
     * Does nothing when no reminder has this id.
     */
    suspend fun updateResponseReminder(reminderId: String, enabled: Boolean) {
        val reminder = responseReminderDao.getResponseReminderById(reminderId)
        reminder?.enabled = enabled

        reminder?.let {
            responseReminderDao.update(it)
        }
    }

    private fun addResponseReminderAlarm(reminder: ResponseReminder) {
        responseAlarmManager.addResponseReminder(reminder)
    }

    /**
     * Cancels the alarm, then keeps the reminder row but marks it disabled; an unknown id does
     * nothing.
     */
    suspend fun removeResponseReminderAlarm(reminderId: String) {
        responseReminderDao.getResponseReminderById(reminderId)?.let {
            responseAlarmManager.removeResponseReminder(it)
            updateResponseReminder(reminderId, false)
        }
    }

    /**
     * Scheduled reminders go straight to their DAO and schedule no alarm here.
     */
    fun scheduleResponseReminder(reminder: ScheduledResponseReminder) = scheduledResponseReminderDao.insert(reminder)

    fun getScheduledResponseReminder(scheduledReminderId: Long) = scheduledResponseReminderDao.getReminder(scheduledReminderId)

    fun deleteScheduledResponseReminder(reminderId: Long) = scheduledResponseReminderDao.deleteById(reminderId)

    /**
     * A blocked sender is stored as its address string; unblocking deletes the matching
     * BlockedEmail object.
     */
    fun blockSender(emailSender: String) {
        blockedEmailDao.insert(BlockedEmail(emailSender))
    }

    fun unBlockSender(emailSender: BlockedEmail) {
        blockedEmailDao.delete(emailSender)
    }

    fun getBlockedSenderList() : List<BlockedEmail>? {
        return blockedEmailDao.getBlockedEmail()
    }

}
