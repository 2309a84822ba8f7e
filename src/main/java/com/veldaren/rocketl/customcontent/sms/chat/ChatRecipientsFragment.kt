/*
 * Shows the recipients of one SMS thread in a full-screen dialog, listing them through
 * ChatRecipientAdapter. The thread comes in as a parcelable argument under "thread" and is read in
 * onCreate, before onViewCreated builds the list from its chatRecipients. Showing and dismissing
 * the dialog each log an analytics event, and the back button dismisses it.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.util.Utils

class ChatRecipientsFragment : DialogFragment() {

    private var smsThread: SMSThread? = null
    private var adapter: ChatRecipientAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.trackEvent("sms_chat_details_shown")
        // Without arguments or a "thread" entry, smsThread stays null and the list gets no
        // adapter.
        arguments?.apply {
            smsThread = getParcelable("thread")
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs after super.onStart, when the dialog and its window exist. The full-size
        // layout and transparent background let the fragment's own layout fill the screen.
        dialog?.apply {
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context!!, R.style.MessengerDialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chat_recipients, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recipientRv = requireView().findViewById<RecyclerView>(R.id.chat_recipient_rv)
        recipientRv.layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false)
        // The adapter stays null when the thread or its recipient list is null, which leaves the
        // RecyclerView empty.
        adapter = smsThread?.chatRecipients?.let {
            ChatRecipientAdapter(
                    context!!,
                    it
            )
        }
        recipientRv.adapter = adapter

        val backBtn = requireView().findViewById<ImageView>(R.id.chat_recipients_back_btn)
        backBtn.setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Utils.trackEvent("sms_chat_details_closed")
    }

    companion object
}
