/*
 * Supplies list rows built from ContentListing entries, inflating a new finance_content_entry
 * layout on every getView call. Entries whose type is "Video" get a thumbnail loaded through Glide
 * from an image address built from their youtubeId. Other entries hide the play button and take a
 * bundled drawable chosen by row position. Each row then shows the entry's title and description.
 */
package com.veldaren.rocketl.customcontent.finance.data.learningcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id

class ContentListingAdapter(private var context: Context, private var contentList: ArrayList<ContentListing>) : BaseAdapter() {

    override fun getCount(): Int {
        return contentList.count()
    }

    /**
     * Returns the ContentListing at that index, so an index outside contentList throws from the
     * ArrayList.
     */
    override fun getItem(position: Int): Any {
        return contentList.get(position)
    }

    /**
     * The id is simply the position, so a given entry's id changes if the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val contentToInsert = contentList[position]

        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.finance_content_entry, null)

        // The comparison is exact and case-sensitive, so "video" or a null type falls to the
        // bundled-image branch.
        if (contentToInsert.type == "Video") {

            // The youtubeId is placed straight into the path; a null id becomes the text "null"
            // inside the address.
            val imgURL = "https://img.youtube.com/vi/${contentToInsert.youtubeId}/0.jpg"

            // The same drawable is shown while loading and when loading fails, and centerCrop
            // fills the image view by cropping.
            val requestListener = Glide.with(context).load(imgURL).placeholder(R.drawable.bg_finance_class_listing).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.bg_finance_class_listing).centerCrop()
            requestListener.into(view.findViewById<ImageView>(id.imgContent))
        } else {
            // The play overlay is hidden because these rows are not videos.
            view.findViewById<ImageView>(id.imgPlayButton).visibility = View.GONE

            // Positions 0 to 3 use finance_class_1 to finance_class_4, positions 4 and 5 reuse 1
            // and 2, and position 6 onward keeps the layout's own image.
            if (position == 0) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_1)
            }

            if (position == 1) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_2)
            }

            if (position == 2) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_3)
            }

            if (position == 3) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_4)
            }

            if (position == 4) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_1)
            }

            if (position == 5) {
                view.findViewById<ImageView>(id.imgContent).setImageResource(R.drawable.finance_class_2)
            }
        }

        val classTitle = view.findViewById<TextView>(id.content_name)
        val classDescription = view.findViewById<TextView>(id.content_description)
        // The non-null assertions throw a NullPointerException if an entry has a null title or
        // description.
        classTitle.text = contentToInsert.title!!
        classDescription.text = contentToInsert.description!!

        return view
    }
}
