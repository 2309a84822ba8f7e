/*
 * Shows each string in items as an image in a RecyclerView row, loaded with Glide, and opens
 * FullScreenGalleryActivity when a row is tapped. onCreateViewHolder inflates the row and attaches
 * one click listener per holder. onBindViewHolder only swaps the image. The tap passes the whole
 * list plus the tapped index, so the gallery can page through all screenshots.
 */
package com.veldaren.rocketl.store.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.views.gallery.FullScreenGalleryActivity

class StoreScreenshotAdapter(val context: Context, val items: List<String>) : RecyclerView.Adapter<StoreScreenshotAdapter.ScreenshotHolder>() {
    private var layoutInflater: LayoutInflater? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotHolder {
        // The inflater is created from the adapter's context on the first holder and reused for
        // every later one.
        layoutInflater ?: run {
            layoutInflater = LayoutInflater.from(context)
        }
        val view = layoutInflater!!.inflate(R.layout.item_store_detail_screenshot, parent, false)
        val holder = ScreenshotHolder(view)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(context, FullScreenGalleryActivity::class.java)
                val bundle = Bundle()
                val medias = ArrayList<String>();
                medias!!
                        .addAll(items!!)
                val photos = medias.toTypedArray()
                // The full list is copied into a String array so the gallery receives every
                // screenshot, not just the tapped one.
                bundle.putStringArray("extra_images", photos)
                // The position is read when the tap happens, not when the holder is created,
                // because a recycled holder can show a different item; a holder now bound to item
                // 3 sends 3.
                bundle.putInt("extra_position", holder.adapterPosition)
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        })

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ScreenshotHolder, i: Int) {
        items?.let {
            // Loads the i-th string into the row's ImageView, replacing whatever image the
            // recycled holder showed before.
            Glide.with(context!!)
                .load(items!!.get(i))
                .into(holder.itemView.findViewById<ImageView>(com.veldaren.rocketl.R.id.imageView))
        }

    }

    class ScreenshotHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    }

}
