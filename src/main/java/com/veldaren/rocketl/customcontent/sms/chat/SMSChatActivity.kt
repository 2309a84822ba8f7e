/*
 * Runs one SMS or MMS conversation screen around SMSChatViewModel. onCreate wires the message
 * list, the reply fragment, the predictions strip and a receiver for sent and received broadcasts,
 * then takes the thread from the intent. The view model's chatState decides whether render shows
 * the recipient composer or the chat's items. The reply fragment and the gallery, emoji and
 * file-chooser pieces call back into this activity. It turns their picks into attachments on the
 * reply bar and sends each outgoing message to the view model according to whether a thread exists
 * yet.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.ScreenState
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient
import com.veldaren.rocketl.customcontent.sms.MmsObserverService
import com.veldaren.rocketl.customcontent.sms.contactblocking.ContactBlockingActivity
import com.veldaren.rocketl.customcontent.sms.contactblocking.ContactBlockingDao
import com.veldaren.rocketl.customcontent.sms.model.ChatRecipient
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.MmsAttachment
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.customcontent.sms.prediction.PredictionsView

import java.io.File

import kotlinx.android.synthetic.main.activity_sms_chat.*

import pub.devrel.easypermissions.EasyPermissions

/**
 * A conversation: the thread given under "thread" (with an emoji file to send under "shareUri"),
 * or, without one, the composer that asks for the recipients first.
 */
class SMSChatActivity : AppCompatActivity(), SMSReplyFragment.OnSMSReplyFragmentActionListener,
        ChatAdapter.ChatAdapterListener, SMSRecipientFragment.OnSMSRecipientListener,
        ChatGalleryFragment.ChatGalleryFragmentListener, FileChooserDelegate.FileChooserListener {

    private lateinit var viewModel: SMSChatViewModel
    private lateinit var chatAdapter: ChatAdapter
    private lateinit var replyFragment: SMSReplyFragment
    private lateinit var fileChooser: FileChooserDelegate
    /**
     * Filled by the recipient picker, and read by onSendClick only when there is no current
     * thread.
     */
    private var recipients: List<Recipient> = emptyList()

    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the activity's whole
     * life, not only while the screen is visible.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == ACTION_MMS_SENT) {
                // The intent's extras are not read, so every pending MMS is marked as sent at
                // once.
                viewModel.sendingMessages.filterIsInstance<MmsMessage>().forEach { viewModel.onNewMessageSentFromChat(it) }
            } else if (intent.action == packageName + SMS_SENT) {
                // the sending library's report that the phone took a text: the thread now holds it
                viewModel.sendingMessages.filterIsInstance<SmsMessage>().firstOrNull()?.let { viewModel.onNewMessageSentFromChat(it) }
            } else {
                // The only other action in the filter is ACTION_MMS_RECEIVED, which just asks the
                // view model to reload.
                viewModel.onNewMessageReceived()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view references below are used.
        setContentView(R.layout.activity_sms_chat)
        viewModel = ViewModelProviders.of(this).get(SMSChatViewModel::class.java)
        chatAdapter = ChatAdapter(this)
        // With reverseLayout set, the adapter's first item sits at the bottom, next to the reply
        // bar.
        sms_chat_rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        sms_chat_rv.adapter = chatAdapter
        fileChooser = FileChooserDelegate(this)
        fileChooser.setListener(this)

        // After recreation the fragment manager restores the reply fragment, so it is reused
        // instead of added twice. commitNow attaches a new one at once, so onPostCreate can reach
        // its views.
        replyFragment = supportFragmentManager.findFragmentById(R.id.sms_chat_reply_container) as? SMSReplyFragment
                ?: SMSReplyFragment().also {
                    supportFragmentManager.beginTransaction().replace(R.id.sms_chat_reply_container, it).commitNow()
                }
        sms_chat_predictions.onPredictionClickListener = object : PredictionsView.OnPredictionClickListener {
            override fun onPredictionClick(value: String) {
                // A prediction replaces the whole reply text; before the reply view exists, the
                // click does nothing.
                replyFragment.view?.findViewById<EditText>(R.id.smsReplyEditText)?.setText(value)
            }
        }

        viewModel.chatState.observe(this, Observer { render(it) })
        // Read only on a fresh start, so a recreated activity keeps the view model's thread.
        // Without the extra, currentThread is left as it is.
        if (savedInstanceState == null) {
            intent.getParcelableExtra<SMSThread>("thread")?.let { viewModel.currentThread = it }
        }
        if (!EasyPermissions.hasPermissions(this, *SMS_CHAT_PERMS)) {
            // The answer arrives in onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.msg_sms_permissions), REQUEST_PERMS, *SMS_CHAT_PERMS)
        }
        // The sent-text action is built from the package name, the same way onReceive compares it.
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
        registerReceiver(messageReceiver, IntentFilter().apply {
            addAction(ACTION_MMS_SENT)
            addAction(packageName + SMS_SENT)
            addAction(ACTION_MMS_RECEIVED)
        }, Context.RECEIVER_NOT_EXPORTED)
        // The observer service runs while this screen exists and is stopped in onDestroy.
        startService(Intent(this, MmsObserverService::class.java))
    }

    /** The reply bar has its views by now: the emoji shared into this chat is attached to it. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // Only on a fresh start, so recreating the activity does not attach the file again.
            intent.getStringExtra("shareUri")?.let { shareFile(Uri.parse(it)) }
        }
    }

    override fun onDestroy() {
        unregisterReceiver(messageReceiver)
        stopService(Intent(this, MmsObserverService::class.java))
        super.onDestroy()
    }

    private fun render(state: ScreenState<SMSChatState>) {
        // An error only shows a toast and leaves the screen as it is; any other state type does
        // nothing.
        when (state) {
            is ScreenState.Error -> Toast.makeText(this, R.string.msg_sms_thread_error, Toast.LENGTH_SHORT).show()
            is ScreenState.Render -> when (val chat = state.renderState) {
                is SMSChatState.ShowComposer -> showComposer()
                is SMSChatState.ShowChat -> showChat(chat.thread)
            }
            else -> Unit
        }
    }

    private fun showComposer() {
        title = getString(R.string.sms_new_message)
        sms_chat_recipient_container.visibility = View.VISIBLE
        // The picker is added only once, so rendering the composer again does not replace it and
        // lose the chosen recipients.
        if (supportFragmentManager.findFragmentById(R.id.sms_chat_recipient_container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.sms_chat_recipient_container, SMSRecipientFragment()).commitNow()
        }
    }

    private fun showChat(thread: SMSThread) {
        // Falls back to the address when the thread has no contact name.
        title = thread.contactName ?: thread.address
        sms_chat_recipient_container.visibility = View.GONE
        viewModel.chatItemsLiveData?.let { items ->
            items.removeObservers(this)
            items.observe(this, Observer { chatAdapter.submitList(it) })
        }
        // The menu depends on currentThread, so it is rebuilt here.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With no thread, as in the composer, no menu is shown.
        val thread = viewModel.currentThread ?: return false
        menuInflater.inflate(R.menu.sms_chat_menu, menu)
        // Blocking is offered only when the thread has exactly one recipient; a null recipient
        // list hides it.
        menu.findItem(R.id.sms_chat_menu_block).isVisible = thread.chatRecipients?.size == 1
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val thread = viewModel.currentThread
        when (item.itemId) {
            R.id.sms_chat_menu_details -> ChatRecipientsFragment().apply {
                arguments = Bundle().apply { putParcelable("thread", thread) }
            }.show(supportFragmentManager, "chatRecipients")
            // Blocks the thread's address and closes the chat; a null address does nothing and
            // keeps the chat open.
            R.id.sms_chat_menu_block -> thread?.address?.let {
                ContactBlockingDao(this).addBlockedContact(it)
                finish()
            }
            R.id.sms_chat_menu_blocked -> startActivity(Intent(this, ContactBlockingActivity::class.java))
            R.id.sms_chat_menu_attach -> fileChooser.showChooser(FileChooserDelegate.Types.IMAGE)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only when every permission in SMS_CHAT_PERMS is now held, not just some of them.
        if (requestCode == REQUEST_PERMS && EasyPermissions.hasPermissions(this, *SMS_CHAT_PERMS)) {
            viewModel.onPermissionsGranted()
            viewModel.refreshContacts()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The chooser returns true when the result belonged to it.
        if (!fileChooser.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun shareFile(uri: Uri) {
        val file = File(uri.path ?: return)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        replyFragment.onAttachmentSelected(file.path, mimeType, file)
    }

    /**
     * A missing or non-numeric thread id gives 0.
     */
    override fun getThreadId(): Long = viewModel.currentThread?.id?.toLongOrNull() ?: 0L

    override fun onSending(messages: List<Message>) {
        // Inside a thread, every message is tracked as sending. From the composer, only the first
        // message is passed on, as the start of the new conversation.
        if (viewModel.currentThread != null) {
            viewModel.onSendingMessages(messages)
        } else {
            messages.firstOrNull()?.let { viewModel.onNewMessageSentFromComposer(it) }
        }
    }

    override fun onTextChanged(text: String) {
        sms_chat_predictions.onTextChanged(text)
    }

    override fun onSendClick(): List<Recipient> {
        // Without a thread, the picker's recipients are used. Inside a thread, each recipient's
        // address is used; if none has one, the thread's own address; if that is null too, an
        // empty list.
        val thread = viewModel.currentThread ?: return recipients
        return thread.chatRecipients.orEmpty().mapNotNull { it.address() }.map { Recipient(it) }
                .ifEmpty { listOfNotNull(thread.address).map { Recipient(it) } }
    }

    /** Opens the strip of the camera and the newest pictures under the reply bar, or closes it. */
    override fun onAttachmentButtonClick(it: View, isChecked: Boolean) {
        val gallery = supportFragmentManager.findFragmentById(R.id.sms_chat_bottom_container)
        // Acts only when the checked state differs from what is shown, so repeated events do not
        // stack gallery fragments.
        if (isChecked && gallery == null) {
            supportFragmentManager.beginTransaction().replace(R.id.sms_chat_bottom_container, ChatGalleryFragment()).commit()
        } else if (!isChecked && gallery != null) {
            supportFragmentManager.beginTransaction().remove(gallery).commit()
        }
    }

    override fun notifyGalleryItemClicked(uri: String) {
        val file = File(uri)
        replyFragment.onAttachmentSelected(file.path, MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension), file)
    }

    /** Opens the emoji sheet over the chat, or closes it. */
    override fun onEmojiButtonClick(open: Boolean, height: Int) {
        // A close with no sheet adds nothing. An existing sheet is passed the new state and the
        // reply bar's height instead of being replaced.
        val sheet = supportFragmentManager.findFragmentById(R.id.sms_chat_emoji_container) as? ChatEmojiContainerFragment
        if (sheet == null) {
            if (open) {
                val newSheet = ChatEmojiContainerFragment(supportFragmentManager, this)
                newSheet.setChecked(true)
                newSheet.setReplyBarHeight(height)
                supportFragmentManager.beginTransaction().replace(R.id.sms_chat_emoji_container, newSheet).commit()
            }
        } else {
            sheet.setEmojiIconClick(open, height)
        }
        // The container's visibility follows the flag in every case, including when no sheet was
        // added.
        sms_chat_emoji_container.visibility = if (open) View.VISIBLE else View.GONE
    }

    override fun onEditTextSelected() {
    }

    override fun onLongPressedMsg(message: Message) {
        // The adapter drops the message first, then the view model reloads the thread.
        chatAdapter.deleteMsg(message)
        viewModel.refresh()
    }

    override fun onRecipientsChanged(recipients: List<Recipient>) {
        this.recipients = recipients
    }

    override fun onCancel() {
    }

    override fun onError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onFileChosen(attachment: MmsAttachment) {
        replyFragment.onAttachmentSelected(attachment.file.path, attachment.mediaType, attachment.file)
    }

    /**
     * Gives the address each kind of recipient carries; onSendClick drops the ones that come back
     * null.
     */
    private fun ChatRecipient.address(): String? = when (this) {
        is ChatRecipient.SmsRecipient -> address
        is ChatRecipient.RecipientContact -> contact.contactAddress
    }

    companion object {
        /** What the inbox and the chat need: reading and sending messages, and the contacts' names. */
        val SMS_CHAT_PERMS = arrayOf(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS)
        const val ACTION_MMS_SENT = "com.mobi.sportshub.action.MMS_SENT"
        /** The action (after the package name) of the sending library's sent-text report. */
        private const val SMS_SENT = ".SMS_SENT"
        const val ACTION_MMS_RECEIVED = "com.mobi.sportshub.action.MMS_RECEIVED"
        /**
         * onRequestPermissionsResult ignores answers that carry any other code.
         */
        private const val REQUEST_PERMS = 203
    }
}
