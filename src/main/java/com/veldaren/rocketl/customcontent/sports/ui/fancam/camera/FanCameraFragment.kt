/*
 * Runs a CameraX still-photo screen: it binds a preview and an image-capture use case to the
 * fragment's lifecycle, and hands each captured frame, upright, to a photo-editing fragment. The
 * placement string read from the arguments in onCreateView is used for analytics events and to
 * decide whether the close button shows. startCamera is the single place that builds and binds use
 * cases, and flipCamera calls it again after changing lensFacing. The torch flag, flash icon and
 * camera control are kept in step by switchTorchMode.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit.PhotoEditingFragment
import com.veldaren.rocketl.databinding.FragmentFanCameraBinding
import com.veldaren.rocketl.extensions.goneView
import com.veldaren.rocketl.extensions.hideView
import com.veldaren.rocketl.extensions.rotate
import com.veldaren.rocketl.extensions.showView
import com.veldaren.rocketl.extensions.toBitmap
import com.veldaren.rocketl.util.Utils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import timber.log.Timber

class FanCameraFragment : Fragment() {

    private lateinit var binding: FragmentFanCameraBinding
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Stays null until startCamera's listener runs, so hasBackCamera and hasFrontCamera return
     * false before then.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var imageCapture: ImageCapture? = null
    /**
     * Stays null if binding failed; torch calls then change only the flag and icon.
     */
    private var camera: Camera? = null
    private var preview: Preview? = null
    private var torchEnabled = false
    /**
     * Read by startCamera each time it binds, so changing it has no effect until the next
     * startCamera call.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    /**
     * Set in onCreateView and read in onViewCreated and in the capture callback, so it must be
     * assigned before the view exists.
     */
    private lateinit var placement: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing argument falls back to "app_icon", so tracking always gets a non-null
        // placement.
        placement = arguments?.getString("placement") ?: "app_icon"
        Utils.trackEvent("fancam_open", placement, false)

        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_fan_camera, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any other placement keeps the close button, which ends the whole activity.
        if (placement == "fancam_main") {  // Hide CameraCloseButton if instance is the main camera
            binding.cameraCloseButton.goneView()
        }

        binding.cameraCaptureButton.setOnClickListener {
            takePhoto()
        }
        binding.cameraCloseButton.setOnClickListener {
            activity?.finish()
        }

        binding.cameraFlipButton.setOnClickListener {
            flipCamera()
        }
        binding.cameraFlashButton.setOnClickListener {
            switchTorchMode()
        }

        cameraExecutor = Executors.newSingleThreadExecutor()

        startCamera()
    }

    fun unbindCamera() {
        Timber.d("unbindCamera(): has been called")
    }

    private fun startCamera() {
        context?.let { ctx ->
            val cameraProviderFuture = ProcessCameraProvider.getInstance(ctx)
            // The listener runs on the main thread, so the binding and the view finder are touched
            // on the UI thread.
            cameraProviderFuture.addListener({
                cameraProvider = cameraProviderFuture.get()

                /** Preview Case */
                preview = Preview.Builder().build()

                /** Image Capture Case */
                imageCapture = ImageCapture.Builder().build()

                /** Select camera by the current lens facing */
                val cameraSelector = CameraSelector.Builder()
                cameraSelector.requireLensFacing(lensFacing)
                val cameraSelectorReady = cameraSelector.build()

                try {
                    // Without unbindAll, binding a second lens while the first use cases are still
                    // bound would conflict.
                    cameraProvider?.unbindAll() // Unbind any bound use cases before rebinding
                    // Binding to this fragment makes CameraX start and stop the camera with the
                    // fragment's lifecycle.
                    camera = cameraProvider!!.bindToLifecycle(
                        this, cameraSelectorReady, preview, imageCapture
                    )
                    // The surface provider is attached only after a successful bind; on an
                    // exception the preview is never connected.
                    preview?.setSurfaceProvider(binding.viewFinder.createSurfaceProvider())
                } catch (e: Exception) {
                    Timber.e(e, "startCamera(): e -> ${e.message}")
                }

            }, ContextCompat.getMainExecutor(ctx))
        }
    }

    private fun takePhoto() {
        // Copying the property into a local gives one stable reference for the null check and the
        // call, even if a rebind replaces the field.
        val imageCapture = imageCapture
        imageCapture?.takePicture(
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    Timber.d("onCaptureSuccess(): Image was captured!")
                    Utils.trackEvent("fancam_picture", placement, false)

                    // Each reported rotation is undone by turning the bitmap the same number of
                    // degrees; for example 90 gives a bitmap rotated 90f, while 0 or any other
                    // value leaves it as decoded.
                    val bitmap =
                        when (image.imageInfo.rotationDegrees) {
                            // After image rotation is checked, we proceed to the actual editing


                            90   -> {
                                val landscapeBitmap = image.toBitmap()
                                landscapeBitmap.rotate(90f)
                            }

                            180  -> {
                                val landscapeBitmap = image.toBitmap()
                                landscapeBitmap.rotate(180f)
                            }

                            270  -> {
                                val landscapeBitmap = image.toBitmap()
                                landscapeBitmap.rotate(270f)
                            }

                            else -> {
                                image.toBitmap()
                            }
                        }

                    val newFragment = PhotoEditingFragment.create(bitmap)

                    // Replacing the container and adding to the back stack lets the back button
                    // return to this camera screen.
                    activity
                        ?.supportFragmentManager
                        ?.beginTransaction()
                        ?.let { fragmentTransaction ->

                            fragmentTransaction.replace(
                                R.id.fan_cam_container,
                                newFragment,
                                "PhotoEditingFragment"
                            )
                            fragmentTransaction.addToBackStack(null)
                            fragmentTransaction.commit()
                        }

                    // The base implementation closes the ImageProxy, so it runs last, after
                    // toBitmap has read the frame.
                    super.onCaptureSuccess(image)
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)
                    Timber.e(exception, "onError(): e -> ${exception.message}")
                }
            }
        )
    }

    /**
     * Toggles between back and front lenses and then matches the flash button to the resulting
     * lens.
     */
    private fun flipCamera() {
        //Check if device has all types of cameras
        if (hasBackCamera() && hasFrontCamera()) {
            // A value of 1 switches to the front lens; anything else switches back to the back
            // lens.
            lensFacing = if (lensFacing == 1) {
                CameraSelector.LENS_FACING_FRONT
            } else {
                CameraSelector.LENS_FACING_BACK
            }
            // A new lens needs a full rebind, which also builds new use cases; the torch goes off
            // with the old one.
            if (torchEnabled) switchTorchMode()
            startCamera()
        } else {
            // The flip button is hidden whenever either check fails, including when cameraProvider
            // is still null.
            binding.cameraFlipButton.hideView()
        }

        // Runs on both branches, so even without a flip the flash button is shown for the back
        // lens and hidden for the front.
        when (lensFacing) {
            CameraSelector.LENS_FACING_FRONT -> {
                binding.cameraFlashButton.hideView()
            }
            CameraSelector.LENS_FACING_BACK  -> {
                binding.cameraFlashButton.showView()
            }
        }
    }

    /**
     * Flips the flag and the icon first, then sends the new flag to the bound camera. With no
     * camera, only the UI state changes. context!! throws if the fragment is detached.
     */
    private fun switchTorchMode() {
        if (torchEnabled) {
            binding.cameraFlashButton.setImageDrawable(
                (ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_flash_off_24
                ))
            )
            torchEnabled = false
        } else {
            binding.cameraFlashButton.setImageDrawable(
                (ContextCompat.getDrawable(
                    context!!,
                    R.drawable.ic_flash_on_24
                ))
            )
            torchEnabled = true
        }

        camera?.cameraControl?.enableTorch(torchEnabled)
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Putting placement in the arguments lets it survive fragment recreation, where
         * onCreateView reads it again.
         */
        fun create(placement: String): FanCameraFragment {
            return FanCameraFragment().apply {
                arguments = Bundle().apply {
                    putString("placement", placement)
                }
            }
        }
    }
}
