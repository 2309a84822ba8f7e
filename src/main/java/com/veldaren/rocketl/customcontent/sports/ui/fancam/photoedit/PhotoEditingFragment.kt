/*
 * Edits a bitmap passed to the constructor by overlaying text and stickers, then saves or shares
 * the flattened result as a PNG. onCreate rebuilds the bitmap from a cached PNG when the instance
 * was recreated, onCreateView builds photoEditor over the bound view, and onViewCreated shows the
 * bitmap, wires the buttons and sets outputDirectory. Text and sticker dialogs report back through
 * callbacks that call photoEditor. saveImage depends on photoEditor and outputDirectory, which are
 * only set once the view exists.
 */
package com.veldaren.rocketl.customcontent.sports.ui.fancam.photoedit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.sms.model.MmsMessage
import com.veldaren.rocketl.customcontent.sports.ui.fancam.camera.FanCameraActivity
import com.veldaren.rocketl.databinding.FragmentPhotoEditingBinding
import com.veldaren.rocketl.extensions.showShortToast
import com.veldaren.rocketl.util.Utils

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

import timber.log.Timber

/**
 * The fragment is its own sticker listener, so addStickersToView passes itself as both host and
 * callback.
 */
class PhotoEditingFragment() : Fragment(), OnPhotoEditorListener, BrushDialogFragment.BrushProperties,
    StickersBottomDialogFragment.OnStickerListener {
    private lateinit var binding: FragmentPhotoEditingBinding
    private lateinit var admobInterstitialManager: AdmobInterstitialManager

    private lateinit var photoEditor: PhotoEditor
    /**
     * Stays null when neither the constructor nor restored state supplies a bitmap; then nothing
     * is shown and nothing is cached.
     */
    private var image: Bitmap? = null
    /**
     * Assigned in onViewCreated; saveImage reads it and throws if called earlier.
     */
    private lateinit var outputDirectory: File

    /**
     * The bitmap lives only in this field, not in the arguments. An instance recreated by the
     * no-arg constructor reads it back from the copy written in onSaveInstanceState.
     */
    constructor(image: Bitmap) : this() {
        this.image = image
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One manager per fragment instance, shown only for a plain save, not a share.
        admobInterstitialManager = AdmobInterstitialManager(requireContext(), Placement.FAN_CAM_SAVE)
        // A bitmap from the constructor takes priority. decodeFile returns null for a missing or
        // unreadable file, which leaves image null.
        if (image == null) {
            savedInstanceState?.getString(KEY_IMAGE_PATH)?.let { image = BitmapFactory.decodeFile(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The Bundle carries only a path, so the bitmap itself never goes through saved state.
        image?.let { bitmap ->
            try {
                // The file name is fixed, so each state save overwrites the previous cached copy.
                val file = File(requireContext().cacheDir, STATE_IMAGE_FILE)
                // PNG is lossless, so the quality value of 100 has no effect.
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                outState.putString(KEY_IMAGE_PATH, file.absolutePath)
            } catch (e: Exception) {
                Timber.e("onSaveInstanceState(): error -> ${e.localizedMessage}")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo_editing, container, false)
        // Built on every view creation, so edits made in an earlier view are not carried over.
        photoEditor = PhotoEditor.Builder(context, binding.photoEditor)
            .setPinchTextScalable(true)
            .build()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // centerCrop scales the bitmap to fill the source view, cropping any overflow.
        image?.let {
            Glide.with(this)
                .load(it)
                .centerCrop()
                .into(binding.photoEditor.source)
        }

        binding.closeBtn.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
        }
        binding.textBtn.setOnClickListener {
            addTextToView()
        }
        binding.stickersBtn.setOnClickListener {
            addStickersToView()
        }
        binding.saveBtn.setOnClickListener {
            saveImage()
        }
        binding.shareBtn.setOnClickListener {
            // Passing true routes the saved file to a share chooser and skips the interstitial.
            saveImage(true)
        }

        outputDirectory = FanCameraActivity.getOutputDirectory(requireContext())
    }

    override fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int) {
        // A null text opens the dialog empty. If rootView is null, the entered text is dropped.
        TextEditorDialogFragment.show(this, text ?: "", colorCode).onTextEditor = (object: TextEditorDialogFragment.TextEditor {
            override fun onDone(inputText: String, colorCode: Int) {
                Timber.d("onEditTextChangeListener(): onDone -> ColorCode -> $colorCode")
                val styleBuilder = TextStyleBuilder()
                styleBuilder.withTextColor(colorCode)
                rootView?.let{ photoEditor.editText(it, inputText, styleBuilder) }
            }

        })
    }

    /**
     * This callback and the next three only log.
     */
    override fun onStartViewChangeListener(viewType: ViewType?) {
        Timber.d("onStartViewChangeListener(): Start viewType -> $viewType")
    }

    override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
        Timber.d("onAddViewListener(): Add viewType -> $viewType")
    }

    override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
        Timber.d("onRemoveViewListener(): Remove viewType -> $viewType")
    }

    override fun onStopViewChangeListener(viewType: ViewType?) {
        Timber.d("onStopViewChangeListener(): Stop viewType -> $viewType")
    }

    override fun onStickerClick(bitmap: Bitmap) {
        // Each chosen sticker becomes a separate image overlay on the editor.
        photoEditor.addImage(bitmap)
    }

    private fun addTextToView() {
        Utils.trackEvent("fancam_text")
        // Opens with no initial text; onDone always adds a new text view rather than editing one.
        TextEditorDialogFragment.show(this).onTextEditor = (object: TextEditorDialogFragment.TextEditor {
            override fun onDone(inputText: String, colorCode: Int) {
                Timber.d("addTextToView(): onDone being called -> ColorCode -> $colorCode")
                val styleBuilder = TextStyleBuilder()
                styleBuilder.withTextColor(colorCode)
                photoEditor.addText(inputText, styleBuilder)
            }

        })
    }

    private fun addStickersToView() {
        Utils.trackEvent("fancam_sticker")
        StickersBottomDialogFragment.show(this, this)
    }

    private fun saveImage(shareable: Boolean = false) {
        // The name is a US-locale timestamp down to milliseconds plus ".png". It is created empty
        // before the editor writes into it.
        val file = createFile(outputDirectory, "yyyy-MM-dd-HH-mm-ss-SSS", ".png")
        file.createNewFile()
        val saveSettings = SaveSettings.Builder()
            .setClearViewsEnabled(true)
            .setTransparencyEnabled(true)
            .build()
        if (!shareable) {
            // Shown before the save starts, so the save runs while the ad is up.
            admobInterstitialManager.show()
        }
        photoEditor.saveAsFile(file.absolutePath, saveSettings, object: PhotoEditor.OnSaveListener {
            override fun onSuccess(imagePath: String) {
                try {
                    // Skipped if the fragment is detached when the save finishes.
                    context?.let {
                        val successMsg = if(shareable) "Sharing image..." else "Image saved!"
                        Utils.trackEvent("fancam_save")
                        it.showShortToast(successMsg)
                        // The authority must match a provider declared for this app. A path
                        // outside its configured roots throws, which the catch below logs.
                        val uri = FileProvider.getUriForFile(
                            it,
                            "com.mobi.sportshub.provider",
                            File(imagePath)
                        )
                        Timber.d("onSuccess(): Image was saved successfully, URI -> $uri")
                        // The overlays were cleared on save, so showing the saved file keeps the
                        // flattened edits visible.
                        binding.photoEditor.source.setImageURI(uri)
                        // A detached fragment would make startActivity fail, so sharing needs an
                        // attached activity.
                        if (shareable && activity != null) {
                            Utils.trackEvent("fancam_share")
                            val sharingIntent = Intent()
                            sharingIntent.action = Intent.ACTION_SEND
                            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            // The MIME type comes from the PNG part type of MmsMessage.
                            sharingIntent.type = MmsMessage.Part.Type.PNG.mime
                            startActivity(Intent.createChooser(sharingIntent, "Share image to.."))
                        }
                    }

                } catch (e: Exception) {
                    Timber.e("saveImage(): shareable error -> ${e.localizedMessage}")
                }
            }

            override fun onFailure(exception: Exception) {
                // The failure is logged, and a toast appears only while the fragment is still
                // attached.
                Timber.e(exception, "onFailure(): e -> $exception")
                context?.let {
                    it.showShortToast("Failed to save image")
                }
            }

        })
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Bundle key for the path of the cached state image.
         */
        private const val KEY_IMAGE_PATH = "photo_editing_image_path"
        private const val STATE_IMAGE_FILE = "photo_editing_state.png"

        /**
         * Same as the bitmap constructor, so the image lives only in the field until state is
         * saved.
         */
        fun create(bitmap: Bitmap): PhotoEditingFragment {
            return PhotoEditingFragment(bitmap)
        }

        /**
         * Builds only the File object; saveImage creates it on disk.
         */
        private fun createFile(baseFolder: File, format: String, extension: String) =
            File(baseFolder, SimpleDateFormat(format, Locale.US)
                .format(System.currentTimeMillis()) + extension)
    }
}
