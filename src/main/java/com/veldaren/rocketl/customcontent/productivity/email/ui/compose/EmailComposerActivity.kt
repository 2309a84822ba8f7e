/*
 * Lets the user write and send an email, and fills in the recipient and an "RE: " subject when
 * intent extras describe a message being answered. Clicks on the views start the actions: sending
 * reads the recipient fields, subject, body, attachments and read-receipt flag and passes them to
 * InboxViewModel.sendEmail. The result comes back through the view model's emailSent LiveData,
 * which either closes the screen or shows the send button again. Attachments come from the system
 * file chooser through onActivityResult, and each change to the body text goes to the prediction
 * view. The read-receipt toggle is open only after the in-app purchase, and a change to the
 * "pref_enable_iap" preference runs the same toggle.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.compose

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity
import com.veldaren.rocketl.customcontent.productivity.email.api.GmailService
import com.veldaren.rocketl.customcontent.productivity.email.api.InboxApiResult
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModelFactory
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient
import com.veldaren.rocketl.customcontent.sms.prediction.PredictionsView
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.walkthrough.EmailIapPremiumFragment
import com.veldaren.rocketl.iap.walkthrough.IapPremiumFragment
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.FileUtils
import com.veldaren.rocketl.util.PathUtil
import com.veldaren.rocketl.util.Utils

import java.io.File
import java.net.URISyntaxException
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_email_composer.*

import me.drakeet.support.toast.ToastCompat

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * Registered as a TextWatcher on the body field only, so the three TextWatcher overrides at the
 * end react to body edits.
 */
class EmailComposerActivity : BaseActivity(), TextWatcher {

    lateinit var viewModel: InboxViewModel
    private lateinit var settingsItemPresenter: SettingsItemPresenter
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferenceListener: SharedPreferences.OnSharedPreferenceChangeListener
    /**
     * The "emailId" extra of the message being answered. It is read only when a send succeeds with
     * a response reminder set.
     */
    private var originEmailId: String? = null
    /**
     * Stays null when the activity starts without extras, which tells apart "no reply context"
     * from a reply that has no reminder.
     */
    private var hasResponseReminder: Boolean? = null
    /**
     * Starts false and is flipped on every call of readReceiptCardView made after the purchase.
     * Its value at send time is passed to sendEmail.
     */
    private var readReceiptEnabled: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_composer)

        val contactFactory = InboxViewModelFactory(application)
        // Scoped to this activity through ViewModelProvider, so the same InboxViewModel instance
        // is returned after a configuration change.
        viewModel = ViewModelProvider(this, contactFactory).get(InboxViewModel::class.java)
        val extras = intent.extras
        // Extras mean a reply: the sender becomes the first To recipient and the subject gets a
        // prefix, so "Lunch" becomes "RE: Lunch".
        if (extras != null) {
            val from = extras.getString("from")
            val subject = extras.getString("subject")
            originEmailId = extras.getString("emailId")
            hasResponseReminder = extras.getBoolean("hasResponseReminder")
            actv_activity_email_composer_contact.addRecipient(Recipient(from))
            et_activity_email_composer_subject.setText(String.format("RE: %s", subject))
        }

        settingsItemPresenter = SettingsItemPresenter.getInstance(this)
        sharedPreferences = getSharedPreferences("com.mobi.sportshub.prefs", MODE_PRIVATE)
        // A change to "pref_enable_iap" calls the same toggle as a card click. It also flips
        // readReceiptEnabled and logs the click event.
        sharedPreferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _: SharedPreferences, key: String? ->
            if (key != null) {
                if (key == "pref_enable_iap") {
                    readReceiptCardView()
                }
            }
        }
        // The listener is kept in a field so that onDestroy can unregister the same instance.
        sharedPreferences.registerOnSharedPreferenceChangeListener(sharedPreferenceListener)
        cv_read_receipt_container.setOnClickListener {
            readReceiptCardView()
        }

        // Shows the currently selected Gmail account. sendMessage passes that same account name as
        // the sender.
        tv_activity_email_composer_from.text = String.format("From: %s", GmailService.getGmailCredentials().selectedAccountName)

        iv_activity_email_composer_back.setOnClickListener {
            finish()
        }

        iv_activity_email_composer_attach.setOnClickListener {
            showFileChooser()
        }

        iv_activity_email_composer_send.setOnClickListener {
            Utils.trackEvent("inbox_composer_send_clicked")

            sendMessage()
        }

        // This only reveals the fields. The button is hidden, and nothing in this class shows it
        // again or hides the CC and BCC rows.
        ib_activity_email_composer_ccbcc.setOnClickListener {
            ib_activity_email_composer_ccbcc.visibility = View.GONE

            rl_activity_email_composer_cc_wrapper.visibility = View.VISIBLE
            rl_activity_email_composer_bcc_wrapper.visibility = View.VISIBLE
        }

        // Contact suggestions load at once if READ_CONTACTS is already granted. Otherwise they
        // wait for onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CONTACTS)) {
            initializeContacts()
        } else {
            requestContactPerm()
        }

        viewModel.emailSent.observe(this, Observer {
            when (it) {
                is InboxApiResult.Success -> {
                    // hasResponseReminder is only set when extras exist, and getBoolean yields false for a
                    // missing key. The reminder is removed only once the send has succeeded.
                    if (hasResponseReminder != null && hasResponseReminder == true) {
                        // Assumes that an "emailId" extra always comes with a true
                        // "hasResponseReminder". Without it this throws.
                        removeResponseReminder(originEmailId!!)
                    }
                    finish()
                }
                is InboxApiResult.NetworkError -> {
                    // Undoes the spinner state that sendMessage set before the request, so the
                    // user can try again.
                    pb_activity_email_composer.visibility = View.INVISIBLE
                    iv_activity_email_composer_send.visibility = View.VISIBLE

                    showSnackbar("Failed to send email")
                    Timber.e(it.e, "emailSent(): Network error occurred: ${it.message}")
                }
                is InboxApiResult.ServerError -> {
                    pb_activity_email_composer.visibility = View.INVISIBLE
                    iv_activity_email_composer_send.visibility = View.VISIBLE

                    showSnackbar("Failed to send email")
                    Timber.e("emailSent(): Server error occurred: ${it.message}")
                }
            }
        })
        et_activity_email_composer_body.addTextChangedListener(this)
        // A tapped prediction replaces the whole body text, and the cursor moves to its end.
        chatPredictionsView.onPredictionClickListener = (object : PredictionsView.OnPredictionClickListener {
            override fun onPredictionClick(prediction: String) {
                // Detach the watcher so setting the prediction doesn't trigger new predictions
                et_activity_email_composer_body.removeTextChangedListener(this@EmailComposerActivity)
                et_activity_email_composer_body.setText(prediction)
                et_activity_email_composer_body.setSelection(prediction.length)
                et_activity_email_composer_body.addTextChangedListener(this@EmailComposerActivity)
                Utils.trackEvent("email_prediction_clicked")
            }
        })
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so that a later preference change can't toggle views
        // of a destroyed activity.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(sharedPreferenceListener)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQ_PERM_CONTACTS -> {
                // Only one permission is requested, so only the first result is checked. On denial
                // the contact fields are never initialized.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.trackEvent("inbox_composer_contact_perm_granted")
                    initializeContacts()
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The chooser is assumed to return a data Uri with RESULT_OK. A null Uri would make
            // the non-null assertion throw.
            REQUEST_FILE_SELECT -> if (resultCode == RESULT_OK) {
                val uri = data?.data
                Timber.d("File Uri: $uri")
                addAttachment(uri!!)
            }
        }
    }

    /**
     * Gives the same recipient list to the To, CC and BCC fields. On error each field gets an
     * empty list, so all three are still initialized.
     */
    private fun initializeContacts() {
        val context = this
        EmailContactsController(this).getContacts(object : EmailContactsController.Callback {
            override fun onSuccess(recipients: List<Recipient?>) {
                actv_activity_email_composer_contact.initialize(context, recipients)
                actv_activity_email_componser_cc_contact.initialize(context, recipients)
                actv_activity_email_componser_bcc_contact.initialize(context, recipients)
            }

            override fun onError(e: Throwable) {
                Timber.e(e)
                val list = ArrayList<Recipient>()
                actv_activity_email_composer_contact.initialize(context, list)
                actv_activity_email_componser_cc_contact.initialize(context, list)
                actv_activity_email_componser_bcc_contact.initialize(context, list)
            }
        })
    }

    /**
     * Once purchased, each call flips readReceiptEnabled. If the flag was true, the accent tint
     * and outlined background are set and the flag becomes false. If it was false, a white tint on
     * a filled blue background is set and the flag becomes true.
     */
    private fun readReceiptCardView() {
        Utils.trackEvent("inbox_read_receipt_clicked")

        if (settingsItemPresenter.isIapPurchased) {
            if (readReceiptEnabled) {
                Utils.trackEvent("read_receipt_enabled")
                iv_read_receipt.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.email_iap_walkthrough_accent)
                )

                tv_activity_email_composer_read_receipt.setTextColor(getResources().getColor(R.color.email_iap_walkthrough_accent))
                ll_background_read_receipt.background = getResources().getDrawable(R.drawable.btn_email_iap_blue_edge)

                readReceiptEnabled = false

            } else {
                Utils.trackEvent("read_receipt_disabled")

                iv_read_receipt.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this, R.color.white)
                )

                tv_activity_email_composer_read_receipt.setTextColor(Color.WHITE)
                ll_background_read_receipt.background = getResources().getDrawable(R.drawable.btn_email_iap_blue)
                readReceiptEnabled = true
            }
        } else {
            // Without the purchase, the premium prompt is shown and readReceiptEnabled stays as it
            // is.
            EmailIapPremiumFragment.create(Placement.UNIQUE_CONTENT, IAPOrigin.COMPOSER, IapPremiumFragment.SecondPromptType.NONE)
                    .show(supportFragmentManager, "EmailPremiumIapFragment")
        }
    }

    private fun sendMessage() {
        // The send button stays hidden until emailSent reports an error or the catch below brings
        // it back.
        iv_activity_email_composer_send.visibility = View.INVISIBLE
        pb_activity_email_composer.visibility = View.VISIBLE

        // The To list is sent even when empty. CC and BCC are sent as null, not as an empty array,
        // when nothing is selected.
        val toValues: Array<String?> = actv_activity_email_composer_contact.selected.map { it.value }.toTypedArray()

        val ccSelected = actv_activity_email_componser_cc_contact.selected
        val ccValues: Array<String?>? =
                if (ccSelected == null || ccSelected.isEmpty()) {
                    null
                } else {
                    ccSelected.map { it.value }.toTypedArray()
                }

        val bccSelected = actv_activity_email_componser_bcc_contact.selected
        val bccValues: Array<String?>? =
                if (bccSelected == null || bccSelected.isEmpty()) {
                    null
                } else {
                    bccSelected.map { it.value }.toTypedArray()
                }

        // Exceptions from building or queuing the email are logged at debug level. The send button
        // is restored and a snackbar is shown.
        try {
            // The body and subject are sent as plain strings from the fields, and the attachments
            // are taken from the attachment view as they are at this moment.
            viewModel.sendEmail(toValues, ccValues, bccValues,
                    GmailService.getGmailCredentials().selectedAccountName,
                    et_activity_email_composer_subject.text.toString(),
                    et_activity_email_composer_body.text.toString(),
                    av_activity_composer.attachments, readReceiptEnabled, this)
        } catch (e: Exception) {
            Timber.d("Failed to build email: ${e.message}")
            pb_activity_email_composer.visibility = View.INVISIBLE
            iv_activity_email_composer_send.visibility = View.VISIBLE
            showSnackbar("Failed to send email")
        }
    }

    private fun showFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Attach"),
                    REQUEST_FILE_SELECT)
        } catch (ex: ActivityNotFoundException) {
            ToastCompat.makeText(this, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show()
        }
    }

    private fun addAttachment(uri: Uri) {

        try {
            val attachment = Attachment()
            attachment.extension = FileUtils.getExtension(this, uri)

            // The path can be null for some content Uris. The attachment then has no original name
            // set.
            val path = PathUtil.getPath(this, uri)
            path?.let {
                attachment.setOgName(File(it).name)
            }

            // The size check and the attachment use this copy, not the source Uri.
            val src = FileUtils.getControlledCopy(this, uri)

            // Size in megabytes; attachments above 5 MB are rejected
            val attachmentSize = (src?.length() ?: 0L) / 1024 / 1024
            if (attachmentSize > 5) {
                ToastCompat.makeText(applicationContext,
                        "MmsAttachment is too large", Toast.LENGTH_SHORT)
                        .show()
                return
            }
            // The file and Uri are set before the null check, but the attachment is added to the
            // view only when the copy exists.
            attachment.file = src
            attachment.setUri(uri)

            if (src != null) {
                Timber.d(src.absolutePath)
                av_activity_composer.addAttachment(attachment)
                Utils.trackEvent("inbox_composer_attachment_added")
            } else {
                ToastCompat.makeText(applicationContext,
                        "Your file couldn't be attached", Toast.LENGTH_SHORT)
                        .show()
            }

        } catch (exception: URISyntaxException) {
            ToastCompat.makeText(applicationContext,
                    "Your file couldn't be attached", Toast.LENGTH_SHORT)
                    .show()
            exception.printStackTrace()
        }
    }

    private fun requestContactPerm() {
        Utils.trackEvent("inbox_composer_contact_perm_requested")
        // The result arrives in onRequestPermissionsResult under REQ_PERM_CONTACTS.
        EasyPermissions.requestPermissions(this, "We need access to your contacts to suggest people from your address book",
                REQ_PERM_CONTACTS, Manifest.permission.READ_CONTACTS)
    }

    private fun removeResponseReminder(originEmailId: String) {
        Utils.trackEvent("response_reminder_replied")
        // The view model removes the reminder for the answered message. This is called only after
        // a successful send.
        viewModel.removeResponseReminder(originEmailId)
    }

    /**
     * Reads the whole body from the field instead of using s, so predictions always see the full
     * current text.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (et_activity_email_composer_body != null) {
            val text: String = et_activity_email_composer_body.text.toString()
            chatPredictionsView.onTextChanged(text)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    companion object {
        /**
         * Separate request codes tell the permission result apart from the file-chooser result in
         * their callbacks.
         */
        private var REQ_PERM_CONTACTS = 202
        private var REQUEST_FILE_SELECT = 203
    }
}
