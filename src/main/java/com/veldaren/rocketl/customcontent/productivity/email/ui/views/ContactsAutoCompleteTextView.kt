package com.veldaren.rocketl.customcontent.productivity.email.ui.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.email.adapters.ContactsAdapter
import com.veldaren.rocketl.customcontent.productivity.email.vo.Recipient

/**
 * A field of recipients separated by commas. The contacts given to [initialize] are offered as the
 * user types; a picked one is added, and one whose text is erased is removed.
 */
class ContactsAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatMultiAutoCompleteTextView(context, attrs) {

    interface OnRecipientsChangeListener {
        fun onRecipientAdded(recipient: Recipient)
        fun onRecipientRemoved(recipient: Recipient)
    }

    private val recipients = mutableListOf<Recipient>()
    private var listener: OnRecipientsChangeListener? = null

    /** The recipients in the field, in the order they were added. */
    val selected: List<Recipient>
        get() = recipients.toList()

    init {
        setTokenizer(CommaTokenizer())
        threshold = 1
        setOnItemClickListener { parent, _, position, _ ->
            (parent.getItemAtPosition(position) as? Recipient)?.let { add(it) }
        }
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = dropErased(s.toString())
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    fun setOnRecipientsChangeListener(listener: OnRecipientsChangeListener?) {
        this.listener = listener
    }

    fun initialize(context: Context, contacts: List<Recipient?>) {
        setAdapter(ContactsAdapter(context, R.layout.item_contact_email, contacts.filterNotNull().toMutableList()))
    }

    /** Adds the recipient and its text at the end of the field. */
    fun addRecipient(recipient: Recipient) {
        add(recipient)
        append("$recipient, ")
    }

    private fun add(recipient: Recipient) {
        if (recipients.none { it.value == recipient.value }) {
            recipients.add(recipient)
            listener?.onRecipientAdded(recipient)
        }
    }

    private fun dropErased(text: String) {
        val tokens = text.split(",").map { it.trim() }
        recipients.filter { it.toString() !in tokens }.forEach {
            recipients.remove(it)
            listener?.onRecipientRemoved(it)
        }
    }
}
