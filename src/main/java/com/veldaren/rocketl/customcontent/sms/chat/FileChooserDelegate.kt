/*
 * Lets an activity pick a file through the system document picker and turns the result into an
 * MmsAttachment for a listener. showChooser records the requested type and launches the picker.
 * The host activity must pass its onActivityResult through here, where the returned URI is read,
 * copied or compressed into a File, and reported as success, cancel or error. The chosen type is
 * held between those two calls and decides both compression and the attachment's media type.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import com.veldaren.rocketl.customcontent.sms.model.MmsAttachment
import com.veldaren.rocketl.util.FileUtils
import java.io.File
import timber.log.Timber

class FileChooserDelegate(private val activity: Activity) {
    /**
     * Set by showChooser and read when the result comes back. If no chooser was shown from this
     * instance it is null, so the file is copied uncompressed and mediaType is null.
     */
    private var choosingType: Types? = null
    private var listener: FileChooserListener? = null
    /**
     * This class never reassigns it, so every image pick goes through compression.
     */
    private var compressImages = true

    fun setListener(listener: FileChooserListener?) {
        this.listener = listener
    }

    fun showChooser(fileType: Types) {
        choosingType = fileType
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = if (fileType == Types.DOCUMENT) "*/*" else fileType.getFormat()
        activity.startActivityForResult(intent, FILECHOOSER_RESULTCODE)
    }

    /**
     * Returns true when the result belongs to this picker, so the caller can stop handling it. A
     * successful result whose intent has no data URI calls no listener method.
     */
    fun onActivityResult(requestCode: Int?, resultCode: Int?, intent: Intent?): Boolean {
        return if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                onFileNotFound()
            } else {
                intent.data?.let { processResultData(it) }
            }
            true
        } else if (requestCode == FILECHOOSER_RESULTCODE && resultCode == Activity.RESULT_CANCELED) {
            listener?.onCancel()
            true
        } else {
            false
        }
    }

    private fun processResultData(uri: Uri) {
        Timber.d("processResultData uri: %s", uri.toString())
        val returnCursor = activity.contentResolver.query(uri, null, null, null, null, null)
        // use closes the cursor even on the early return below.
        returnCursor.use {
            if (it == null || !it.moveToFirst()) {
                onFileNotFound()
            } else {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                Timber.i("Display Name: " + it.getString(nameIndex))
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                // Name and size are only logged here, and the attachment takes its name from the
                // copied file.
                val size = if (it.isNull(sizeIndex)) "Unknown" else it.getString(sizeIndex)
                Timber.i("Size: $size")

                val file = readUriFile(uri)
                if (file == null) {
                    onFileNotFound()
                    return
                }

                val mmsAttachment = MmsAttachment(
                    file.name,
                    mediaType = choosingType?.getFormat(),
                    file = file
                )

                listener?.onFileChosen(mmsAttachment)
            }
        }
    }

    private fun onFileNotFound() {
        listener?.onError("File could not be found")
    }

    private fun readUriFile(uri: Uri): File? {
        Timber.d("readUriFile")

        return if (choosingType == Types.IMAGE && compressImages) {
            FileUtils.getCompressedImageFile(activity, uri)
        } else {
            FileUtils.getControlledCopy(activity, uri)
        }
    }


    interface FileChooserListener {
        fun onCancel()
        fun onError(message: String)
        fun onFileChosen(attachment: MmsAttachment)
    }

    enum class Types(private val format: String) {
        VIDEO("video/*"), IMAGE("image/*"), DOCUMENT("document/*");

        fun getFormat(): String {
            return format
        }
    }

    companion object {
        private val FILECHOOSER_RESULTCODE = 212
    }
}
