/*
 * Small Android helpers: a short toast from any Context, visibility setters for a View, decoding a
 * camera frame into a Bitmap, and rotating a Bitmap.
 */
package com.veldaren.rocketl.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import android.widget.Toast
import androidx.camera.core.ImageProxy

fun Context.showShortToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun View.showView() {
    this.visibility = View.VISIBLE
}

fun View.hideView() {
    // INVISIBLE keeps the view's layout space, while goneView uses GONE and removes it from
    // layout.
    this.visibility = View.INVISIBLE
}

fun View.goneView() {
    this.visibility = View.GONE
}


// Converts to bitmap by decoding the bytes of the first plane of the ImageProxy
fun ImageProxy.toBitmap(): Bitmap {
    this.let {
        val buffer = it.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        // Reading advances the buffer's position, so the copy takes every byte from the current
        // position to the limit.
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}

fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // The rotation matrix makes createBitmap return a new bitmap sized to the rotated content, so
    // 90 degrees on 640x480 gives 480x640; filtering smooths the resampling.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}
