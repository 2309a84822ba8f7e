/*
 * Supplies sized cells for CourseListing entries, inflating finance_class_entry on each getView
 * call. The cell's image is loaded through Glide from the entry's imageUrl and its name is shown
 * as text. A position with no entry produces a placeholder course rather than a failure. Each cell
 * gets a fixed pixel size worked out from the screen density.
 */
package com.veldaren.rocketl.customcontent.finance.data.learningcenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id

class CourseListingAdapter(private var context: Context, courseList: ArrayList<CourseListing>) : BaseAdapter() {
    private var classList: ArrayList<CourseListing> = courseList

    override fun getCount(): Int {
        return classList.count()
    }

    override fun getItem(position: Int): Any {
        return classList.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {


        // This default object is used only when the lookup below throws, for example when the
        // position is past the end of classList.
        var courseListing = CourseListing()
        try {
            courseListing = classList.get(position!!)
        } catch (e: Exception) {
            // Placeholder entry when the position has no course
            courseListing.name = "New Class Coming Soon"
            courseListing.imageUrl = "https://assets.example/images/app_icon.jpg"
        }

        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.finance_class_entry, null)

        // The background drawable shows while loading and the launcher icon shows if loading
        // fails.
        val requestListener = Glide.with(context).load(courseListing.imageUrl).placeholder(R.drawable.bg_finance_class_listing).transition(DrawableTransitionOptions.withCrossFade()).error(R.mipmap.ic_launcher).centerCrop()
        requestListener.into(view.findViewById<ImageView>(id.imgClass))

        val className = view.findViewById<TextView>(id.tvClassName)
        // A real entry with a null name throws here.
        className.text = courseListing.name!!

        val density = view.context.resources.displayMetrics.density

        val widthPixels = view.context.resources.displayMetrics.widthPixels

        // Sizes are in dp scaled to pixels: at density 2.0 the cell is 350 by 330 pixels, and
        // above 2.0 it grows to 185 by 175 dp, so 555 by 525 at density 3.0.
        var height = (175 * density).toInt()
        var width = (165 * density).toInt()
        if(density > 2.0){
            height = (185 * density).toInt()
            width = (175 * density).toInt()
        }
        // These are AbsListView parameters, which an AbsListView parent such as a ListView or
        // GridView reads.
        view.layoutParams = AbsListView.LayoutParams(width, height)
        return view
    }
}
