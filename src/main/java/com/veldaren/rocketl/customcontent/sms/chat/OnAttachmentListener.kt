package com.veldaren.rocketl.customcontent.sms.chat

import java.io.File

/** Told of a file picked to be sent with the message. */
interface OnAttachmentListener {
    fun onAttachmentSelected(fileName: String, mimeType: String?, file: File)
}
