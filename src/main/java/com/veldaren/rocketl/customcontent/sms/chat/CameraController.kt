/*
 * Wraps a Fotoapparat instance bound to a CameraView and exposes start, stop, lens switching and
 * photo capture. Capture takes the picture first and then checks storage permissions. If a
 * permission is missing, it requests that permission from the hosting Activity and the picture is
 * not saved. Otherwise it writes a timestamped JPEG into the public DCIM/Camera folder. Once
 * saving finishes, it reports the file path through the optional listener.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.fotoapparat.Fotoapparat
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.concurrent.CameraExecutor
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.log.logcat
import io.fotoapparat.log.loggers
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.view.CameraView
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class CameraController(
    private val context: Context,
    cameraView: CameraView,
    lensPosition: (Iterable<LensPosition>) -> LensPosition,
    private val cameraEventListener: CameraEventListener?
) {

    /**
     * The folder is created on the first save if it does not exist yet.
     */
    private val cameraDirectory =
        File(
            Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            , "Camera"
        )

    /**
     * Starts with the library default configuration and the lens given at construction. Camera
     * errors are only logged.
     */
    private val camera = Fotoapparat(
        context = context,
        view = cameraView,
        lensPosition = lensPosition,
        logger = loggers(
            logcat()
        ),
        cameraErrorCallback = { Timber.e(it) },
        executor = CameraExecutor(),
        scaleType = ScaleType.CenterCrop,
        cameraConfiguration = CameraConfiguration.default()
    )

    fun startCamera() {
        camera.start()
    }

    fun stopCamera() {
        camera.stop()
    }

    /**
     * Replaces the lens and the configuration in a single call, so they always come from the same
     * Camera object.
     */
    fun switchCamera(activeCamera: Camera) {
        camera.switchTo(activeCamera.lensPosition, activeCamera.configuration)
    }

    fun takeAPhoto() {
        camera.autoFocus()
        val capturedPhoto = camera.takePicture()

        // Write permission is checked before read permission. Each call requests at most one of
        // them and skips saving, so granting both can take two attempts. The context must be an
        // Activity here, or the cast throws.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                ChatGalleryFragment.WRITE_REQUEST_CODE
            )
        } else if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                ChatGalleryFragment.READ_REQUEST_CODE
            )
        } else {
            // IOException from createNewFile is logged, and then the capture is silently dropped.
            try {
                with(cameraDirectory) {
                    if (!exists()) mkdirs()

                    File(cameraDirectory, getPhotoName()).also {
                        if (!it.exists()) it.createNewFile()

                        // Saving is asynchronous. The listener receives the file path only after
                        // the write completes, and it ignores the Unit result.
                        capturedPhoto.saveToFile(it).whenAvailable {_ ->
                            cameraEventListener?.onPhotoCaptured(it.path)
                        }
                    }
                }
            } catch (e: IOException) {
                Timber.d(e.message.toString())
            }
        }

    }

    /**
     * Builds the name as year, month and day, an underscore, then hour, minute and second, with
     * ".jpg" at the end. Day, month, minute and second are padded to two digits, but the hour is
     * not. For example, hour 9, minute 7 and second 3 give "90703".
     */
    private fun getPhotoName(): String {
        with(Calendar.getInstance(Locale.ENGLISH)) {
            val day = get(Calendar.DAY_OF_MONTH).run {
                if (this in 1..9) return@run "0$this"
                else return@run "$this"
            }

            // Calendar.MONTH is zero-based, so index 2 becomes month 3, written "03".
            val month = get(Calendar.MONTH) + 1
            val monthString = month.run {
                if (this in 1..9) return@run "0$this"
                else return@run "$this"
            }

            val date = "${get(Calendar.YEAR)}$monthString$day"


            // The unpadded hour makes names taken before ten o'clock one character shorter.
            val time = get(Calendar.HOUR_OF_DAY).run {
                "$this${get(Calendar.MINUTE).run {
                    if (this in 0..9) return@run "0$this"
                    else return@run "$this"
                }}${get(Calendar.SECOND).run {
                    if (this in 0..9) return@run "0$this"
                    else return@run "$this"
                }}"
            }

            return "${date}_$time.jpg"
        }
    }

    /**
     * Receives the path of the saved JPEG after each successful capture.
     */
    interface CameraEventListener {

        fun onPhotoCaptured(path: String)
    }
}
