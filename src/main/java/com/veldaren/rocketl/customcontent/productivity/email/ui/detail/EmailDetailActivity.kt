/*
 * Shows one email opened from a list or from a reminder notification, and wires the actions a user
 * can take on it. onCreate reads the email id and optional reminder id from the launching intent,
 * subscribes to the shared InboxViewModel's detail, attachment and attachment-intent streams, then
 * asks for the detail. Each loaded email feeds initViews, which strips a read-receipt pixel from
 * sent mail, renders the HTML body in a WebView and attaches the block, read, reply and reminder
 * handlers. On destroy, a response reminder is recorded for the message if its sender was known.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity
import com.veldaren.rocketl.customcontent.productivity.email.api.GmailService
import com.veldaren.rocketl.customcontent.productivity.email.ui.compose.EmailComposerActivity
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModelFactory
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.customcontent.productivity.email.vo.Email
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.ResponseReminder
import com.veldaren.rocketl.customcontent.productivity.email.vo.ScheduledResponseReminder
import com.veldaren.rocketl.databinding.ActivityEmailDetailBinding
import com.veldaren.rocketl.util.Utils
import timber.log.Timber
import java.util.regex.Pattern
import kotlin.math.abs

class EmailDetailActivity : BaseActivity() {

    private lateinit var viewModel: InboxViewModel
    private var emailId: String? = null
    /**
     * Sender as loaded from the email; used for the From line, reply, the pixel check and the
     * response reminder in onDestroy.
     */
    private var senderAddress: String? = null
    private lateinit var binding: ActivityEmailDetailBinding
    /**
     * Forwarded to the composer on reply; nothing in this class changes it from false.
     */
    private var hasResponseReminder: Boolean = false

    // ID of the scheduled reminder, -1 if none
    var reminderId: Long = -1
        private set
    private var email: Email? = null
    /**
     * Same value as senderAddress, kept for the block action only.
     */
    private var emailSender: String?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, InboxViewModelFactory(application)).get(InboxViewModel::class.java)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_email_detail)

        binding.viewmodel = viewModel
        binding.lifecycleOwner = this
        // Attachment downloads come back as an intent, started with request code 3.
        viewModel.getAttachmentIntent().observe(this, Observer{ intent ->
            startActivityForResult(intent, 3)
        })
        // The launching intent must carry extras; emailId is required, while fromSent defaults to
        // false and email_reminder_id to -1.
        val extras : Bundle = intent.extras!!
        emailId = intent.extras?.getString("emailId")
        val fromSent = extras.getBoolean("fromSent", false)

        reminderId = extras.getLong("email_reminder_id", -1)
        if (reminderId > -1) {
            Utils.trackEvent("scheduled_response_reminder_notification_click")
        }

        if (emailId == null) {
            finish()
            return
        }

        // A null emission means the email could not be loaded, so the screen closes.
        viewModel.emailDetail.observe(this, Observer{ email ->
            if (email == null) {
                finish()
            } else {//加载email详情页面
                this.email = email
                senderAddress = email.from
                emailSender = email.from
                initViews(email.from, email.to, email.subject, email.body, fromSent)
                // Opening from a reminder notification consumes that reminder; this runs on every
                // non-null emission while reminderId is above -1.
                if (reminderId > -1) {
                    this.viewModel.deleteScheduledResponseReminder(reminderId)
                }
            }
        })

        viewModel.getEmailAttachments().observe(this, Observer{ attachments ->
            for (attachment in attachments) {
                // One full-width row per attachment is appended; a click asks the view model to
                // download it, and the result returns through getAttachmentIntent.
                val attachmentView = EmailAttachmentView(this)
                attachmentView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                attachmentView.setAttachment(attachment)
                binding.llEmailDetailAttachmentsContainer.addView(attachmentView)
                attachmentView.onAttachmentClicklistener = (object: EmailAttachmentView.OnAttachmentClickListener {
                    override fun onAttachmentClicked(attachment: EmailAttachment) {
                        viewModel.downloadAttachment(attachment)
                    }
                })
            }
        })
        // The reminder id is passed only when the screen came from a notification, otherwise null.
        viewModel.getEmailDetail(emailId!!, if(reminderId > -1) reminderId else null)
    }

    fun initViews(from: String?, to: String?, subject: String?, emailBody: String?, fromSent: Boolean) {
        var body = emailBody
        //解析html，去除掉追踪像素 <img src=... />
        if (body != null) {
            // The pixel is removed only for mail opened from the sent list whose sender matches
            // the signed-in account, so received mail is shown unchanged.
            if (fromSent && GmailService.getGmailCredentials().selectedAccountName == senderAddress) {
                // The lazy match stops at the first "/>" after the endpoint prefix, and since "."
                // does not cross newlines the whole tag must sit on one line.
                val r = Pattern.compile("<img src=\"https://cloud-functions.example/sendReadReceipt.*?/>").toRegex()
                if (r.containsMatchIn(body)) {
                    Timber.d("Regex: body contains pixel")
                }
                // Only the first matching tag is removed; the rest of the body is kept as is.
                body = r.replaceFirst(body!!, "")
            }
            // This handler is set only when the body is non-null.
            binding.ivBlock.setOnClickListener{ view ->
                emailSender?.let {
                    viewModel.blockSender(it)
                    Utils.trackEvent("block_email_account_clicked")
                    val snackbar = Snackbar.make(view, "Email Sender Blocked", Snackbar.LENGTH_LONG)
                    snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.blue))
                    // Undo unblocks the same captured address by wrapping it in BlockedEmail.
                    snackbar.setAction("UNDO") { _ ->
                        val undoSnackBar = Snackbar.make(view, "Email Sender Unblocked!", Snackbar.LENGTH_SHORT)
                        undoSnackBar.show()
                        val eventParameters = HashMap<String, String>()
                        eventParameters["source"] = "Undo Block"
                        Utils.trackEvent("unblock_email_account_clicked", null, eventParameters, false)
                        viewModel.unBlockSender(BlockedEmail(it))
                    }
                    snackbar.show()
                }
            }
            // post waits for the view to be attached and laid out, then the load is delayed a
            // further 250 ms.
            binding.messageWebView.post{
                Handler().postDelayed({
                    // The body is encoded as UTF-8 bytes and then base64, and declared as base64
                    // so the WebView decodes it rather than reading it as percent-encoded text.
                    binding.messageWebView.loadData(Base64.encodeToString(body!!.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html", "base64")
                    binding.messageWebView.invalidate()
                }, 250)
            }
        }

        if (senderAddress != null) {
            // Double quotes are dropped, so a value like "\"Name\" <address>" shows as From: Name
            // <address>.
            binding.tvFromText.text = String.format("From: %s", senderAddress!!.replace("\"", ""))
        }

        binding.ivBackBtn.setOnClickListener{
            finish()
        }

        //标记已读
        binding.ivUnreadBtn.setOnClickListener {
            // The undo action reverts the change through UndoMarkEmailAsReadLocally with the same
            // id.
            Utils.trackEvent("inbox_message_marked_unread")
            emailId?.let {
                viewModel.markEmailAsReadLocally(it)
                val snackbar = Snackbar.make(binding.ivUnreadBtn, "Email Marked as Read", Snackbar.LENGTH_LONG)
                snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.blue))
                snackbar.setAction("UNDO") { _ ->
                    val undoSnackBar = Snackbar.make(binding.ivUnreadBtn, "Email Marked as Unread", Snackbar.LENGTH_SHORT)
                    undoSnackBar.show()
                    viewModel.UndoMarkEmailAsReadLocally(it)
                }
                snackbar.show()
            }
        }

        binding.ivReplyBtn.setOnClickListener{
            // The composer receives the original sender as "from" and the original recipients as
            // "to", along with the subject and id of this email.
            val intent = Intent(this, EmailComposerActivity::class.java)
            val bundle = Bundle()
            bundle.putString("from", senderAddress)
            bundle.putString("to", to)
            bundle.putString("subject", subject)
            bundle.putString("emailId", emailId)
            bundle.putBoolean("hasResponseReminder", hasResponseReminder)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.messageWebView.configure()
        binding.messageWebView.setWebViewClient(
            object: WebViewClient() {
                // The last scale at which the body width was reapplied.
                private var mZoomScale = 0F
                // True while one width update is queued, so scale events arriving meanwhile are
                // dropped instead of stacking.
                private var mIsRunning: Boolean = false

                fun setMZoomScale(mZoomScale: Float) {
                    this.mZoomScale = mZoomScale
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    val wm =  getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val metrics = DisplayMetrics()
                    wm.defaultDisplay.getMetrics(metrics)
                    metrics.widthPixels /= metrics.density.toInt()
                    // Would add a viewport meta tag after each load so the message fits the device
                    // width and user scaling is disabled; with the view's scripts off (configure),
                    // neither this nor the body width below is set, and overview mode fits it.
                    view?.evaluateJavascript("javascript:var metaTag=document.createElement('meta');\n" +
                                                "metaTag.name = \"viewport\"\n" +
                                                "metaTag.content = \"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\"\n" +
                                                "document.getElementsByTagName('head')[0].appendChild(metaTag);", null)
                }

                override fun onScaleChanged(view: WebView?, oldScale:  Float, newScale: Float) {
                    super.onScaleChanged(view, oldScale, newScale)
                    // Example: with a saved scale of 0 and a new scale of 1.5, the difference
                    // exceeds 0.01, so an update runs 100 ms later, saves 1.5 and sets the body
                    // width to window.innerWidth in px; a following change to 1.505 is then
                    // ignored.
                    if (view != null && view.isShown) {
                        if (mIsRunning) {
                            return
                        }
                        //New scale is not near of the saved scale
                        if (abs(mZoomScale - newScale) > 0.01f) {
                            // postDelayed returns true when the task was queued, which sets the
                            // guard until the task clears it.
                            mIsRunning = view.postDelayed({
                                setMZoomScale(newScale)
                                Timber.d("Scale=$newScale");
                                view.evaluateJavascript("javascript:document.getElementsByTagName('body')[0].style.width=window.innerWidth+'px';", null)
                                mIsRunning = false
                            }, 100)
                        }
                    }
                }

            }
        )

        // The dialog reports a chosen time; a reminder is stored only if the email has already
        // loaded.
        binding.ivSetReminder.setOnClickListener {
            Utils.trackEvent("scheduled_response_reminder_create")
            ScheduledResponseReminderFragment.create().apply {
                setListener(object : ScheduledResponseReminderFragment.OnAddScheduledResponseRemindersListener {
                    override fun onScheduleReminder(time: Long) {
                        Utils.trackEvent("scheduled_response_reminder_created")
                        email?.let {
                            // The id is passed as 0, and null sender, subject, receiver or body
                            // fields become empty strings.
                            viewModel.scheduleReminder(
                                ScheduledResponseReminder(
                                    0,
                                    it.emailId,
                                    time = time,
                                    emailSender = it.from ?: "",
                                    emailSubject = it.subject ?: "",
                                    emailReceiver = it.to ?: "",
                                    emailBody = it.body ?: ""
                                )
                            )

                            val snackBar = Snackbar.make(binding.root, "Reminder has been created.", Snackbar.LENGTH_LONG)
                            snackBar.setAction("Ok") { view ->
                                snackBar.dismiss()
                            }
                            snackBar.setActionTextColor(ContextCompat.getColor(snackBar.context,  R.color.blue))
                            snackBar.show()
                        }
                    }
                })
            }.show(supportFragmentManager, "scheduled_response_reminder")
        }
    }
    //销毁activity，设置“响应”提醒
    override fun onDestroy() {
        // A response reminder is created on every destruction once an email with a sender has
        // loaded; if the email never loaded, senderAddress stays null and nothing is stored.
        if (emailId != null && senderAddress != null) {
            viewModel.createResponseReminder(ResponseReminder(emailId!!, senderAddress!!))
        }
        super.onDestroy()
    }

    companion object {
    }
}
