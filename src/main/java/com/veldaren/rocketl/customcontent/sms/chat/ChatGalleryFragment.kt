/*
 * Hosts the chat gallery. It builds a horizontal RecyclerView with a ChatGalleryAdapter backed by
 * imagePaths, then in onViewCreated fills that list with up to 20 of the newest MediaStore image
 * paths. The adapter holds the same list object, so getGallery clears and refills it in place and
 * then calls notifyDataSetChanged. Image picks and captured photos reach the host activity through
 * ChatGalleryFragmentListener, which onAttach requires the activity to implement. Without storage
 * read permission, getGallery may request it and leaves the list unchanged.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R

import java.io.File

import timber.log.Timber

class ChatGalleryFragment : Fragment(), OnAttachmentListener {
    interface ChatGalleryFragmentListener {
        fun notifyGalleryItemClicked(uri: String)
    }

    fun getCallback(): ChatGalleryFragmentListener? = callback

    /**
     * Set in onCreateView and read by getGallery from onViewCreated, so getGallery needs
     * onCreateView to have run first.
     */
    lateinit var galleryAdapter: ChatGalleryAdapter
    lateinit var galleryRecyler: RecyclerView
    private var progress_bar: ProgressBar? = null
    /**
     * While true, the gallery listener drops picks instead of forwarding them; isImageLoading()
     * exposes this flag.
     */
    private var isImageLoading = false
    /**
     * This same instance is handed to the adapter. It must be changed in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private val imagePaths: MutableList<String> = arrayListOf()
    /**
     * Set in onAttach from the host context.
     */
    private var callback: ChatGalleryFragmentListener? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("onCreateView")
        val view: View = inflater.inflate(R.layout.fragment_chat_gallery, container, false)
        progress_bar = view.findViewById(R.id.progress_bar)
        galleryRecyler = view.findViewById(R.id.gallery_rv)
        galleryAdapter = ChatGalleryAdapter(view.context, imagePaths)
        galleryRecyler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Setting a pool size of 0 for CAMERA means a detached camera holder is discarded rather
        // than reused, which matches the adapter's setIsRecyclable(false).
        galleryRecyler.recycledViewPool.setMaxRecycledViews(ChatGalleryAdapter.ViewType.CAMERA.ordinal, 0)
        galleryRecyler.adapter = galleryAdapter

        val galleryListener = object: ChatGalleryAdapter.GalleryClickListener{
            override fun onImageClicked(uri: String) {
                if (!isImageLoading) {
                    // The callback is set in onAttach, which runs before onCreateView, so it is
                    // present whenever this listener fires.
                    callback!!.notifyGalleryItemClicked(uri)
                }
            }
        }
        galleryAdapter.setGalleryListener(galleryListener)

        return view
    }

    fun isImageLoading(): Boolean = isImageLoading

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        getGallery(view)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host must implement the listener; any other context fails here with a
        // ClassCastException at attach time.
        if (context is ChatGalleryFragmentListener) {
            callback = context
        } else {
            throw ClassCastException(
                context.toString() + " must implement FragmentListener"
            );
        }
    }

    override fun onDetach() {
        super.onDetach()
        Timber.d("onDetach")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        Timber.d("onActivityResult")
    }

    fun getGallery(v: View) {
        Timber.d("getGallery")
        val permissionCheck = ContextCompat.checkSelfPermission(
            v.context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // The permission is requested only when no rationale needs showing. When a rationale
            // is due, nothing is requested and the list stays as it was.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    activity!!, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    READ_REQUEST_CODE
                )
            }
        } else {
            val data = MediaStore.Images.Media.DATA
            // The DATA column holds a file path string that the adapter passes to Glide. _ID is
            // used only for the newest-first ordering.
            val columns = arrayOf(data, MediaStore.Images.ImageColumns._ID)
            // Newest 20 images first
            val cursor: Cursor? = activity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.ImageColumns._ID + " DESC"
            )
            // A null or empty cursor leaves imagePaths and the adapter untouched.
            if (cursor != null && cursor.count > 0) {
                imagePaths.clear()
                // The size check comes first so the cursor is not advanced past the 20th row. With
                // 35 rows the loop stops at 20; with 7 rows it ends when moveToNext returns false.
                while (imagePaths.size < 20 && cursor.moveToNext()) {
                    imagePaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)))
                }
                // This refreshes the whole list, so the camera cell at position 0 is also rebound
                // and startCamera is called again.
                galleryAdapter.notifyDataSetChanged()
            }

            // The cursor is closed whether or not any rows were read, and the safe call skips a
            // null cursor.
            cursor?.close()
        }
    }


    override fun onAttachmentSelected(fileName: String, mimeType: String?, file: File) {
        if (mimeType != null) {
            val fileSizeNum: Long = file.length()

            when {
                fileSizeNum < 0 -> {

                }
                fileSizeNum == 0L -> {

                }
                else -> {

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Request code passed to requestPermissions when asking for storage read access.
         */
        var READ_REQUEST_CODE = 0
        var WRITE_REQUEST_CODE = 1
    }

}
