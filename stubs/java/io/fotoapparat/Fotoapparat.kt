// Stand-in for the Fotoapparat camera library (io.fotoapparat), which is not served. A camera is a
// device: this one has a back and a front lens and no sensor, so a picture is what its preview view
// shows, drawn into a JPEG.
package io.fotoapparat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.concurrent.CameraExecutor
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView

import java.io.File
import java.io.FileOutputStream

/** A camera failure, handed to the error callback. */
class CameraException(message: String) : Exception(message)

/** The camera: previews into its view while started, and takes pictures of it. */
class Fotoapparat(
        private val context: Context,
        private val view: CameraView,
        lensPosition: (Iterable<LensPosition>) -> LensPosition,
        private val logger: Logger,
        private val cameraErrorCallback: (CameraException) -> Unit,
        private val executor: CameraExecutor,
        private val scaleType: ScaleType,
        private var cameraConfiguration: CameraConfiguration
) {

    private val lenses = listOf(LensPosition.Back, LensPosition.Front)
    private var lens: LensPosition = lensPosition(lenses)
    private var started = false

    fun start() {
        started = true
        view.showPreview(lens, scaleType)
        logger.log("Camera started on $lens")
    }

    fun stop() {
        started = false
        logger.log("Camera stopped")
    }

    fun switchTo(lensPosition: (Iterable<LensPosition>) -> LensPosition, cameraConfiguration: CameraConfiguration) {
        lens = lensPosition(lenses)
        this.cameraConfiguration = cameraConfiguration
        if (started) view.showPreview(lens, scaleType)
    }

    fun autoFocus(): Fotoapparat = this

    /** The frame on the preview now; empty, with an error reported, when the camera is not started. */
    fun takePicture(): PhotoResult {
        if (!started || view.width == 0 || view.height == 0) {
            cameraErrorCallback(CameraException("The camera is not started"))
            return PhotoResult(null, executor)
        }
        val frame = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(frame))
        return PhotoResult(frame, executor)
    }
}

/** A picture just taken. */
class PhotoResult internal constructor(private val frame: Bitmap?, private val executor: CameraExecutor) {

    /** Writes the picture as a JPEG into the file, off the main thread. */
    fun saveToFile(file: File): PendingResult<Unit> = PendingResult(executor) {
        val picture = frame ?: throw CameraException("No picture was taken")
        FileOutputStream(file).use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}

/** Work under way; its callback runs on the main thread once the work is done. */
class PendingResult<T> internal constructor(private val executor: CameraExecutor, private val work: () -> T) {

    fun whenAvailable(callback: (T?) -> Unit) {
        executor.execute {
            val result = try {
                work()
            } catch (e: Exception) {
                null
            }
            Handler(Looper.getMainLooper()).post { callback(result) }
        }
    }
}
