/*
 * Runs the reply bar of an SMS/MMS conversation: a text field, send, attachment and emoji buttons,
 * and a horizontal strip of pending attachments. The host must implement
 * OnSMSReplyFragmentActionListener. onAttach stores it, the buttons forward their events to it,
 * and a send asks it for recipients and a thread id, then reports the locally built sent records
 * back through onSending. The send button is enabled whenever the text or the attachments map is
 * non-empty, and this is recomputed after each text change, selection or removal. Sending happens
 * only when this app is the default SMS app and permissions are granted: plain SMS when nothing is
 * attached, otherwise MMS built from the attachments map, which is then cleared.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.Manifest
import android.app.Activity
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.Telephony
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.klinker.android.send_message.Settings
import com.mobi.sportshub.R
import com.zaldario.inputmethod.keyboard.emoji.EmojiPalettesView
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient
import com.veldaren.rocketl.customcontent.sms.Transaction
import com.veldaren.rocketl.customcontent.sms.model.Message
import com.veldaren.rocketl.customcontent.sms.model.MmsAttachment
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sms.model.SmsMessage
import com.veldaren.rocketl.iap.BillingViewModel
import com.veldaren.rocketl.iap.localdb.CoinsStatus
import com.veldaren.rocketl.util.Utils

import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_smsreply.*

import me.drakeet.support.toast.ToastCompat

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class SMSReplyFragment : Fragment(), TextWatcher, View.OnClickListener, OnAttachmentListener {

    private var mListener: OnSMSReplyFragmentActionListener? = null
    /**
     * True means the attachment panel is closed. Each attachment click passes the current value to
     * the listener, then flips it and swaps the icon; closeAttachmentButton resets only the flag,
     * not the icon.
     */
    var isChecked = true
    /**
     * Tracks the emoji keyboard state toggled by smsEmojiButton; closeEmojiButton resets only this
     * flag, leaving the icon as it was.
     */
    var emojiOpened = false

    private var attachmentAdapter: MmsAttachmentAdapter? = null
    /**
     * Keyed by file name, so the same name cannot be attached twice. Insertion order is kept, and
     * sendMms follows it when building parts. The live map is also exposed through getAttachments.
     */
    private val attachments = LinkedHashMap<String, MmsAttachment>()
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Holds the latest CoinsStatus delivered by the billingViewModel observer.
     */
    private var coins: CoinsStatus? = null

    /**
     * Set in initSettings; sendMms copies the MMSC, proxy and port from it, and they become null
     * when this is null.
     */
    private var settingsUtil: SettingsUtil? = null


    /**
     * Contract the host context must implement. onSendClick supplies the recipients, and
     * getThreadId supplies the thread passed to sendNewMessage, or 0 when no listener is attached.
     */
    interface OnSMSReplyFragmentActionListener {
        fun getThreadId(): Long
        fun onSending(messages: List<Message>)
        fun onTextChanged(text: String)
        fun onSendClick(): List<Recipient>
        fun onAttachmentButtonClick(it: View, isChecked: Boolean)
        fun onEmojiButtonClick(open: Boolean, height: Int)
        fun onEditTextSelected()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onViewCreated")
        return inflater.inflate(R.layout.fragment_smsreply, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")

        // Scoped to the activity, so the host shares the same BillingViewModel instance;
        // activity!! throws if the fragment is not attached.
        billingViewModel = ViewModelProviders.of(activity!!).get(BillingViewModel::class.java)
        billingViewModel.coinsStatusLiveData.observe(this, Observer { coinsStatus ->
            coins = coinsStatus
        })

        smsReplyEditText.addTextChangedListener(this)
        smsReplySendButton.setOnClickListener(this)
        // Starts disabled; afterTextChanged, onAttachmentSelected and the clear callback re-enable
        // it once text or attachments exist.
        smsReplySendButton.isEnabled = false

        smsReplyAttachmentButton.setOnClickListener {
            // With no listener the click does nothing, so neither the icon nor the flag changes.
            if (mListener != null) {
                mListener!!.onAttachmentButtonClick(smsReplyAttachmentButton, isChecked)

                // Example: the first click sends true, shows the close icon and stores false; the
                // second sends false and restores the add icon.
                if (isChecked) {
                    smsReplyAttachmentButton.setImageResource(R.drawable.ic_close_white_24dp)
                    isChecked = false
                } else {
                    smsReplyAttachmentButton.setImageResource(R.drawable.ic_add_black_24dp)
                    isChecked = true
                }
            }
        }

        // The button is hidden, though its click handler is still wired below.
        smsEmojiButton.visibility = View.GONE
        smsEmojiButton.setOnClickListener {
            // Each click flips emojiOpened, swaps the icon and tells the listener the new state
            // together with the reply bar's current height; only opening is logged to analytics.
            if (emojiOpened) {
                smsEmojiButton.setImageResource(R.drawable.ic_emoji_icon)
                emojiOpened = false
                if (mListener != null) {
                    mListener!!.onEmojiButtonClick(false, reply_bar.height)
                }
            } else {
                Utils.trackEvent("sms_emoji_kb_opened")
                context?.let {
                    FirebaseAnalytics.getInstance(it).logEvent("sms_emoji_kb_opened", null)
                }
                smsEmojiButton.setImageResource(R.drawable.ic_insert_emoji_icon_lookup)
                emojiOpened = true
                if (mListener != null) {
                    mListener!!.onEmojiButtonClick(true, reply_bar.height)
                }
            }
        }

        // Returns false, so the touch is not consumed and the EditText still handles focus and the
        // cursor; only ACTION_UP notifies the listener, once per tap.
        smsReplyEditText.setOnTouchListener{
            _, motionEvent ->Timber.d("This button was supposedly clicked.")
            if(motionEvent.action == MotionEvent.ACTION_UP){
                mListener?.onEditTextSelected()
            }
            false
        }

        // Runs inside onViewCreated because the recycler view reference is only available once the
        // layout is inflated.
        initAttachmentRecyclerView()
        initSettings()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Attaching to a context that does not implement the interface throws, so a host missing
        // the contract fails at attach time.
        if (context is OnSMSReplyFragmentActionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnSMSReplyFragmentActionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
        // Also clears the static emoji selection listener so that selections stop arriving after
        // detach.
        EmojiPalettesView.emojiSelectionListener = null
    }

    private fun initSettings() {
        settingsUtil = SettingsUtil.get(activity)
    }

    private fun initAttachmentRecyclerView() {
        attachmentAdapter = MmsAttachmentAdapter(this)
        // Removes by file name, the same key onAttachmentSelected uses, then recomputes send from
        // both the text and the remaining attachments.
        attachmentAdapter?.onAttachmentListener = (object : MmsAttachmentAdapter.OnAttachmentListener {
            override fun onClear(attachment: MmsAttachment, position: Int) {
                attachments.remove(attachment.fileName)
                smsReplySendButton.isEnabled = smsReplyEditText.text.toString().isNotEmpty() || attachments.isNotEmpty()
                attachmentAdapter?.notifyDataSetChanged()
            }
        })

        smsReplyAttachmentsRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        smsReplyAttachmentsRecyclerView.adapter = attachmentAdapter
        attachmentAdapter?.notifyDataSetChanged()
    }

    /**
     * Hands out the same adapter instance that displays the attachments map.
     */
    fun getAttachmentAdapter() = attachmentAdapter

    /**
     * Returns the live map rather than a copy, so a caller's changes show up in the next send.
     */
    fun getAttachments() = attachments

    override fun afterTextChanged(s: Editable) {
        // Guards against the synthetic view lookup returning null once the fragment's view is
        // gone.
        if (smsReplyEditText != null) {
            val text = smsReplyEditText.text.toString()
            mListener?.onTextChanged(text)
            // Example: empty text with one attachment still leaves send enabled.
            smsReplySendButton.isEnabled = !TextUtils.isEmpty(text) || attachments.isNotEmpty()
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // not used
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // not used
    }


    override fun onClick(v: View) {
        // The SMS-versus-MMS choice rests only on whether any attachments are pending. With no
        // listener, onSendClick yields null and nothing is sent.
        if (v.id == R.id.smsReplySendButton) {

            if (isDefaultMessagingApp()) {
                mListener?.onSendClick()?.let { listRecepients ->
                    if (attachments.isEmpty()) {
                        sendSms(smsReplyEditText.text.toString(), listRecepients)
                    } else {
                        sendMms(smsReplyEditText.text.toString(), listRecepients)
                    }
                }

            } else {
                // When this app is not the default SMS app, the user sees a toast plus a snackbar
                // whose action calls requestDefault; the text stays in the field.
                ToastCompat.makeText(context!!.applicationContext, getString(R.string.msg_sms_make_default), Toast.LENGTH_SHORT).show()

                Snackbar.make(view!!, getString(R.string.msg_sms_make_default), Snackbar.LENGTH_SHORT)
                        .setAction("CHANGE") {
                            requestDefault()
                        }.setActionTextColor(ContextCompat.getColor(context!!.applicationContext, R.color.white)).show()
            }
        }
    }

    // Asks the user to make this app the default SMS app (request code 14278)
    private fun requestDefault() {
        // On Q and later the SMS role is requested through RoleManager, only if that role is
        // available. Earlier versions use ACTION_CHANGE_DEFAULT with this package name. Both paths
        // cast context to Activity, so the result goes to the host activity.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val roleManager = requireContext().getSystemService(
                    RoleManager::class.java)
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                (context as Activity).startActivityForResult(intent,
                        14278)
            }
        } else {
            val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply {
                putExtra(
                        Telephony.Sms.Intents.EXTRA_PACKAGE_NAME,
                        requireContext().packageName
                )
            }
            (context as Activity).startActivityForResult(
                    intent,
                    14278
            )
        }
    }

    private fun isDefaultMessagingApp(): Boolean {
        val defaultApp = Telephony.Sms.getDefaultSmsPackage(context!!.applicationContext)
        // Compares package names, so a null default package gives false.
        return defaultApp == context!!.packageName
    }

    fun closeAttachmentButton() {
        isChecked = true
    }

    fun closeEmojiButton() {
        emojiOpened = false
    }


    private fun sendSms(text: String, recipients: List<Recipient>) {
        Timber.d("sendSms")

        val ctx = context
        // If permissions are missing, it requests them and returns without sending or clearing the
        // text, so a grant can re-run the click. The check is skipped when the context is null.
        if (ctx != null && !EasyPermissions.hasPermissions(ctx, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, "In order to be able send an SMS, you must grant us permission to do so.", REQUEST_CODE_PERM, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
            return
        }

        // Splits the text into SMS-sized segments. Transaction still receives the whole text,
        // while one local record is built per segment below.
        val messages = SmsManager.getDefault().divideMessage(text)


        val sentMessages = ArrayList<Message>()


        val settings = Settings().apply {
            setUseSystemSending(true)
        }

        // The phone number may be null. The regex strips parentheses, hyphens and whitespace, e.g.
        // "(555) 010-2030" becomes "5550102030"; null later falls back to "".
        val phone = (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number
        val myPhoneNumber = phone?.replace("[()\\-\\s]".toRegex(), "")

        // The array is sized to the recipient count. Slots for recipients with an empty value, or
        // every slot when there are no segments, stay null.
        val addresses = arrayOfNulls<String>(recipients.size)
        for (i in recipients.indices) {
            if (!TextUtils.isEmpty(recipients[i].value) && !messages.isEmpty()) {
                addresses[i] = recipients[i].value
            }
        }

        val transaction = Transaction(activity!!, settings)
        val message = com.klinker.android.send_message.Message(text, addresses)
        transaction.sendNewMessage(message, mListener?.getThreadId() ?: 0L)

        // Each segment becomes a record marked not yet sent, stamped with the current time and
        // filed as "sent".
        for (i in messages.indices) {
            val sentMessage = SmsMessage()
                    .apply {
                        address = myPhoneNumber ?: ""
                        isSentState = false
                        body = messages[i]
                        folderName = "sent"
                        time = System.currentTimeMillis()
                        isSentState = false
                    }
            sentMessages.add(sentMessage)
        }

        mListener?.onSending(sentMessages)
        // Clearing the text fires afterTextChanged, which disables send when no attachments
        // remain.
        smsReplyEditText.setText("")
    }

    private fun sendMms(text: String, recipients: List<Recipient>) {
        val ctx = context
        if (ctx != null && !EasyPermissions.hasPermissions(ctx, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, "In order to be able send an SMS, you must grant us permission to do so.", REQUEST_CODE_PERM, Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
            return
        }

        val sentMessages = ArrayList<Message>()

        // Unlike sendSms, MMS needs carrier settings, which are copied from settingsUtil.
        val settings = Settings().apply {
            mmsc = settingsUtil?.getMmsc()
            proxy = settingsUtil?.getMmsProxy()
            port = settingsUtil?.getMmsPort()

            setUseSystemSending(true)
        }


        val phone = (context?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number
        val myPhoneNumber = phone?.replace("[()\\-\\s]".toRegex(), "")


        val addresses = arrayOfNulls<String>(recipients.size)
        for (i in recipients.indices) {
            if (!TextUtils.isEmpty(recipients[i].value)) {
                addresses[i] = recipients[i].value
            }
        }

        val transaction = Transaction(activity!!, settings)
        val message = com.klinker.android.send_message.Message(text, addresses)
        val parts = ArrayList<MmsMessage.Part>()
        // Each attachment is recorded as a Part for the local record, whichever branch below
        // handles it for the outgoing message.
        for (filename in attachments.keys) {
            val attachment = attachments[filename]
            attachment.toString()
            attachment?.let {
                val mimeType = MmsMessage.Part.Type.fromMime(it.mediaType)
                val part = MmsMessage.Part(it.file, mimeType)
                val fileSize = it.file.length() / 1024 // Size in KB
                // Built from the current time and the MIME subtype, e.g. "image/png" gives
                // "attachment_<millis>.png"; it is used only for addMedia and logging.
                val attachmentFileName = "attachment_${System.currentTimeMillis()}.${mimeType.mime.split("/").last()}"

                Timber.d("Create a klinker message to send and add file name %s , file size %d KB", attachmentFileName, fileSize)

                parts.add(part)

                // IMAGE files are decoded into an ARGB_8888 bitmap and passed to setImage. GIF and
                // all other types are read as raw bytes into a buffer sized by the file length and
                // added with addMedia. A read failure is only logged, so the Part above is still
                // recorded.
                when (mimeType) {
                    MmsMessage.Part.Type.IMAGE -> {
                        val bmOptions = BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.ARGB_8888 }
                        val bitmap = BitmapFactory.decodeFile(it.file.absolutePath, bmOptions)
                        message.setImage(bitmap)
                    }
                    MmsMessage.Part.Type.GIF -> {
                        val data = ByteArray(it.file.length().toInt())
                        try {
                            FileInputStream(it.file).use { stream -> stream.read(data) }
                            message.addMedia(data, mimeType.mime, attachmentFileName)

                        } catch (e: Exception) {
                            Timber.d("Error: %s", e.localizedMessage)
                        }
                    }
                    else -> {
                        val data = ByteArray(it.file.length().toInt())
                        try {
                            FileInputStream(it.file).use { stream -> stream.read(data) }
                            message.addMedia(data, mimeType.mime, attachmentFileName)

                        } catch (e: Exception) {
                            Timber.d("Error: %s", e.localizedMessage)
                        }
                    }
                }
            }
        }

        // One record covers the whole MMS: its body is the full text and its content holds every
        // part.
        val sentMessage = MmsMessage().apply {
            address = myPhoneNumber ?: ""
            isSentState = false
            body = text
            folderName = "sent"
            time = System.currentTimeMillis()
            isSentState = false
            content = parts
        }
        sentMessages.add(sentMessage)
        // Gives Transaction the intent to broadcast once the MMS has been sent.
        transaction.setExplicitBroadcastForSentMms(Intent("com.mobi.sportshub.action.MMS_SENT"))
        transaction.sendNewMessage(message, mListener?.getThreadId() ?: 0L)

        mListener?.onSending(sentMessages)
        smsReplyEditText.setText("")
        // After handing off, the attachments are cleared and the strip refreshed, so the recompute
        // below is false unless something was added in between.
        attachments.clear()
        attachmentAdapter?.notifyDataSetChanged()
        smsReplySendButton.isEnabled = smsReplyEditText.text.toString().isNotEmpty() || attachments.isNotEmpty()
    }

    override fun onAttachmentSelected(fileName: String, mediaType: String?, file: File) {
        Timber.d("onAttachmentSelected")

        // A repeated file name is refused with a toast and leaves the map unchanged.
        if (!attachments.containsKey(fileName)) {
            attachments[fileName] = MmsAttachment(fileName, mediaType, file)
            attachmentAdapter?.notifyDataSetChanged()
            smsReplySendButton.isEnabled = smsReplyEditText.text.toString().isNotEmpty() || attachments.isNotEmpty()
        } else {
            ToastCompat.makeText(activity, "This file has already been attached", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked. On a grant, callOnClick re-runs onClick, which
        // re-checks the default app and permissions before sending. Any other request code also
        // shows the toast.
        if (grantResults.isNotEmpty() && requestCode == REQUEST_CODE_PERM && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            smsReplySendButton.callOnClick()
        } else {
            ToastCompat.makeText(activity, "Your permission to send threads is required to continue", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {

        private const val REQUEST_CODE_SENT = 111
        /**
         * The same code is used by both sendSms and sendMms and matched in
         * onRequestPermissionsResult.
         */
        private var REQUEST_CODE_PERM = 113

    }
}
