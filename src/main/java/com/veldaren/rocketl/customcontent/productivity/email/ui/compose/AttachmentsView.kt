/*
 * Lists attached files as lines of text. addAttachment appends to attachments and adds a line with
 * the file's name, so both stay in the same order; a null file gives an empty line.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.compose

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.veldaren.rocketl.customcontent.productivity.email.vo.Attachment

/**
 * The composer's list of attached files: one line with each file's name.
 */
class AttachmentsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val attachments = ArrayList<Attachment>()

    init {
        orientation = VERTICAL
    }

    fun addAttachment(attachment: Attachment) {
        attachments.add(attachment)
        addView(TextView(context).apply { text = attachment.file?.name })
    }
}
