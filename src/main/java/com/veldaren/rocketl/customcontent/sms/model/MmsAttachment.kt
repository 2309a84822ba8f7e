/*
 * Holds an MMS attachment's file name, optional media type and file, all set at construction.
 */
package com.veldaren.rocketl.customcontent.sms.model

import java.io.File

class MmsAttachment(fileName: String, mediaType: String?, file: File) {
    val fileName: String = fileName
    val mediaType: String? = mediaType
    val file: File = file
}
