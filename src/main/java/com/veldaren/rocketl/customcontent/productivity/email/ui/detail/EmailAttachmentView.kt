/*
 * A card view that shows one attachment's file name with an upper-case extension label and passes
 * taps on the card to a listener set from outside.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.veldaren.rocketl.customcontent.productivity.email.vo.EmailAttachment
import com.veldaren.rocketl.databinding.EmailAttachmentBinding

class EmailAttachmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = EmailAttachmentBinding.inflate(
        LayoutInflater.from(context), this,
        true
    )
    var onAttachmentClicklistener: OnAttachmentClickListener? = null
    private var attachment : EmailAttachment? = null

    fun setAttachment(attachment: EmailAttachment) {
        this.attachment = attachment
        binding.tvEmailAttachmentFilename.text = attachment.filename
        // lastIndexOf gives -1 when there is no dot, so the index becomes 0 and the whole name is
        // used as the label; for "report.pdf" the index is 7 and the label is "PDF", while a name
        // ending in a dot gives the length and fails the range check.
        val startIndex = 1 + attachment.filename.lastIndexOf(".")
        if (startIndex in 0..(attachment.filename.length - 1))
            binding.tvEmailAttachmentType.text = attachment.filename.substring(startIndex).toUpperCase()
        // The listener is read when the card is clicked, so it may be assigned after
        // setAttachment.
        binding.cvEmailAttachment.setOnClickListener {
            onAttachmentClicklistener?.onAttachmentClicked(attachment)
        }
    }

    interface OnAttachmentClickListener {
        fun onAttachmentClicked(attachment: EmailAttachment)
    }
}
