/*
 * Drives the flashlight of the first camera the system lists and mirrors its on or off state in
 * torchIsOn. On API 23 and later, the constructor gets the CameraManager, builds a torch callback,
 * switches the torch off and registers the callback. Below 23, every method does nothing and camId
 * stays null. setTorchMode only asks the system to change the mode; torchIsOn changes when the
 * callback reports it, and destroyTorchReceiver must be called to stop those reports.
 */
package com.veldaren.rocketl.notifications

import android.content.Context
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraManager.TorchCallback
import android.os.Build
import androidx.annotation.RequiresApi

import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class TorchController(context: Context, private val onTorchEvent: OnTorchEvent?) {
    private var cameraManager: CameraManager? = null
    private var torchCallback: TorchCallback? = null
    /**
     * Stays null until initTorch finds a camera. While it is null, setTorchMode returns early and
     * the callback ignores every event.
     */
    var camId: String? = null
        private set
    var torchIsOn = false

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            torchCallback = object : TorchCallback() {
                override fun onTorchModeChanged(cameraId: String, enabled: Boolean) {
                    val currentCamId = camId
                    if (currentCamId != null) {
                        super.onTorchModeChanged(currentCamId, enabled)
                        // Events for other camera ids are dropped, so only the chosen camera
                        // updates torchIsOn and the listener.
                        if (cameraId == currentCamId) {
                            torchIsOn = enabled
                            onTorchEvent?.onTorchModeChanged(enabled)
                        }
                    }

                }
            }
            // Must come after the callback is assigned, because initTorch registers torchCallback
            // only if it is non-null.
            initTorch()
        }
    }

    fun setTorchMode(enabled: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (camId == null) {
                    return
                }
                cameraManager!!.setTorchMode(camId!!, enabled)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun destroyTorchReceiver() {
        if (torchCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                cameraManager!!.unregisterTorchCallback(torchCallback!!)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun initTorch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                val ids = cameraManager!!.cameraIdList
                if (ids.isNotEmpty()) {
                    camId = ids[0]
                    if (camId != null) {
                        try {
                            cameraManager!!.setTorchMode(camId!!, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    torchIsOn = false
                    if (torchCallback != null) {
                        cameraManager!!.registerTorchCallback(torchCallback!!, null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface OnTorchEvent {
        fun onTorchModeChanged(enabled: Boolean)
    }
}
