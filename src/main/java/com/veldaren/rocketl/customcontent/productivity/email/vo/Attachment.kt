package com.veldaren.rocketl.customcontent.productivity.email.vo

import android.net.Uri
import java.io.File

/**
 * A file that the composer attaches: the copy that is sent, the URI it was picked from, its
 * extension and its original name.
 */
class Attachment {
    var extension: String? = null
    var file: File? = null
    private var ogName: String? = null
    private var pickedUri: Uri? = null
    val uri: Uri
        get() = pickedUri!!

    fun setOgName(name: String) {
        ogName = name
    }

    fun setUri(uri: Uri) {
        pickedUri = uri
    }
}
