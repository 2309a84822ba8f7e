/*
 * Shows a swipeable full-screen pager of images whose URLs come as a string array in the launching
 * intent, and can open at a given index. onCreate reads the extras and hands the array to
 * ImagePagerAdapter. The adapter builds one ImageFragment per page, carrying that page's URL in
 * its arguments.
 */
package com.veldaren.rocketl.views.gallery

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.mobi.sportshub.R
import kotlinx.android.synthetic.main.activity_full_screen_gallery.*

open class FullScreenGalleryActivity : AppCompatActivity() {
    companion object {
        const val IMAGES_URL_KEY_EXTRA = "extra_images"
        const val POSITION_KEY_EXTRA = "extra_position"
    }
    lateinit var images: Array<String>
    lateinit var imageAdapter: ImagePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_gallery)

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Without the array the activity finishes before images or imageAdapter are assigned, so
        // on this path those lateinit fields must not be read.
        if (!intent.hasExtra(IMAGES_URL_KEY_EXTRA)) {
            //no array of images url, we can't proceed
            finish()
            return
        }

        images = intent.getStringArrayExtra(IMAGES_URL_KEY_EXTRA)
        imageAdapter = ImagePagerAdapter(images, supportFragmentManager)
        viewPager.adapter = imageAdapter

        // The index is applied after the adapter is attached. For example, position 2 with five
        // images opens on the third image.
        if (intent.hasExtra(POSITION_KEY_EXTRA)) {
            val position = intent.getIntExtra(POSITION_KEY_EXTRA, 0)
            viewPager.currentItem = position
        }

        imageAdapter.notifyDataSetChanged()
    }

    class ImagePagerAdapter(private val images: Array<String>, fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return images.size
        }

        /**
         * Each call builds a new fragment. The URL goes into the arguments bundle rather than a
         * field, so a fragment the state-saving adapter recreates still has it.
         */
        override fun getItem(position: Int): Fragment {
            val imageUrl = images[position]
            val imageFragment = ImageFragment()
            val args = Bundle()
            args.putString(ImageFragment.URL_EXTRA_KEY, imageUrl)
            imageFragment.arguments = args
            return imageFragment
        }
    }
}
