/*
 * Displays one gallery image. The layout is inflated first, then once the view exists Glide loads
 * the URL from the fragment arguments into photoView.
 */
package com.veldaren.rocketl.views.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import kotlinx.android.synthetic.main.fragment_image_gallery.*

class ImageFragment : Fragment() {
    companion object {
        const val URL_EXTRA_KEY = "extra_image_url"
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image_gallery, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no URL, nothing is loaded, but photoView is still enabled below.
        arguments?.getString(URL_EXTRA_KEY)?.let { imageUrl ->
            Glide.with(this).load(imageUrl).into(photoView)
        }
        photoView.enable()
    }
}
