/*
 * Shows a gallery strip whose first cell is a camera preview and whose other cells are image paths
 * loaded with Glide. Position 0 always maps to the camera view type and position n maps to
 * images[n-1], so the item count is one more than the list size. The camera cell gets its own
 * CameraController when its holder is created. Binding that cell calls startCamera, and detaching
 * it calls stopCamera. Taps on images and photos taken by the controller both go to the
 * GalleryClickListener that the owner sets with setGalleryListener.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R

import io.fotoapparat.view.CameraView

import timber.log.Timber

class ChatGalleryAdapter(private val context: Context, private val images: List<String>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Starts as Back. changeCamera flips it, and initCamera passes its lensPosition, so a newly
     * created camera holder opens on the last chosen side.
     */
    private var activeCamera: Camera = Camera.Back
    /**
     * Assigned in initCamera when the camera holder is created. The bind and detach paths for that
     * holder read it only after that point.
     */
    private lateinit var cameraController: CameraController

    /**
     * View types are compared by ordinal, so CAMERA is 0 and IMAGE is 1.
     */
    enum class ViewType(type: Int) {
        CAMERA(0),
        IMAGE(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val holder = if (viewType == ViewType.CAMERA.ordinal) {
            inflater.inflate(R.layout.item_camera_preview, parent, false).let { view ->
                CameraHolder(view).apply {
                    // Keeps the camera holder out of the recycle pool so its controller and click
                    // listeners stay tied to this one view. The fragment also sets the pool size
                    // for CAMERA to 0.
                    setIsRecyclable(false)
                    // Each new camera holder replaces cameraController, so the most recently
                    // created camera holder is the one that gets driven.
                    initCamera(this)
                }
            }
        } else {
            inflater.inflate(R.layout.item_gallery, parent, false).let { view ->
                GalleryHolder(view)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // The extra slot is the camera. With 20 images the count is 21, and with an empty list it
        // is 1, so the camera still shows.
        return images.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) ViewType.CAMERA.ordinal
        else ViewType.IMAGE.ordinal
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ViewType.CAMERA.ordinal -> {
                // The camera holder itself is not touched here; binding only starts the shared
                // controller.
                cameraController.startCamera()
            }
            ViewType.IMAGE.ordinal -> {
                (holder as GalleryHolder).also { h ->
                    // Position 0 is the camera preview, so images are shifted by one
                    val image = images[position - 1]
                    Glide.with(h.galleryIv).load(image).into(h.galleryIv)
                    h.itemView.setOnClickListener{
                        // The lambda captures this item's path, so a rebound holder gets a new
                        // listener carrying its new path.
                        listener!!.onImageClicked(image)
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        if (holder.itemViewType == ViewType.CAMERA.ordinal) {
            // Pairs with startCamera on bind. Scrolling the preview off screen stops the camera,
            // and scrolling back rebinds the cell and starts it again.
            cameraController.stopCamera()
        }
        super.onViewDetachedFromWindow(holder)
    }
    /**
     * Only setGalleryListener assigns this from outside the class.
     */
    var listener: GalleryClickListener? = null
        private set

    interface GalleryClickListener {
        fun onImageClicked(uri: String)
    }

    fun setGalleryListener(listener: GalleryClickListener) {
        this.listener = listener
    }

    private fun changeCamera() {
        activeCamera = when (activeCamera) {
            Camera.Front -> Camera.Back
            Camera.Back -> Camera.Front
        }
        // Starting from Back, one tap gives Front and calls switchCamera(Front); a second tap
        // returns to Back.
        cameraController.switchCamera(activeCamera)
        Timber.d("New camera position: ${if (activeCamera is Camera.Back) "back" else "front"}")
    }

    private fun initCamera(holder: CameraHolder) {
        cameraController = CameraController(context, holder.cameraView, activeCamera.lensPosition, object : CameraController.CameraEventListener{
            override fun onPhotoCaptured(path: String) {
                Timber.d("Photo Captured")
                // A captured photo goes through the same callback as an image tap, carrying the
                // path reported by the controller. It is dropped when no listener is set.
                listener?.let {
                    it.onImageClicked(path)
                }
            }

        })

        holder.shutterRelease.setOnClickListener {
            Timber.d("Shutter Release Button Pressed")
            cameraController.takeAPhoto()
        }
        holder.cameraSwap.setOnClickListener {
            Timber.d("Camera Swap Button Pressed")
            changeCamera()
        }
    }

    private class CameraHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val cameraView : CameraView = itemView.findViewById(R.id.camera_view)
        val shutterRelease: ImageView = itemView.findViewById(R.id.imageView_shutter_release)
        val cameraSwap: ImageView = itemView.findViewById(R.id.imageView_camera_swap)
    }
    private class GalleryHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val galleryIv: ImageView = itemView.findViewById(R.id.gallery_iv)
    }
}
