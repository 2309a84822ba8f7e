package com.veldaren.rocketl.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream

/**
 * Copies of picked files in the app's cache, so that they can be read and sent later.
 */
object FileUtils {

    private const val MAX_IMAGE_SIDE = 1280
    private const val JPEG_QUALITY = 80

    /** The file's extension from its MIME type, or from its name when the type is unknown. */
    @JvmStatic
    fun getExtension(context: Context, uri: Uri): String? {
        val type = context.contentResolver.getType(uri)
        return if (type != null) {
            MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
        } else {
            MimeTypeMap.getFileExtensionFromUrl(uri.toString()).takeIf { it.isNotEmpty() }
        }
    }

    /** A copy of the content in the cache folder, or null when it cannot be read. */
    @JvmStatic
    fun getControlledCopy(context: Context, uri: Uri): File? {
        val extension = getExtension(context, uri)?.let { ".$it" } ?: ""
        val copy = File.createTempFile("attachment_", extension, context.cacheDir)
        return try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(copy).use { output -> input.copyTo(output) }
            } ?: return null
            copy
        } catch (e: Exception) {
            copy.delete()
            null
        }
    }

    /** A JPEG copy of the picture, its longer side at most 1280 pixels, or null when it cannot be read. */
    @JvmStatic
    fun getCompressedImageFile(context: Context, uri: Uri): File? {
        val bitmap = try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        } ?: return null
        val scale = MAX_IMAGE_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height)
        val scaled = if (scale < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        } else bitmap
        val file = File.createTempFile("image_", ".jpg", context.cacheDir)
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return file
    }
}
