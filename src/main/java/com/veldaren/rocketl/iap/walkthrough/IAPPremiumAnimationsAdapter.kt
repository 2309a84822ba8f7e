/*
 * Feeds a RecyclerView of slider pages. Each page pairs the heading and the sub-heading at the
 * same index and shows one animation chosen by its position. The item count comes from headings
 * alone, so subHeadings must have at least as many entries or binding fails with an index error.
 */
package com.veldaren.rocketl.iap.walkthrough

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.mobi.sportshub.R

class IAPPremiumAnimationsAdapter(private val headings : List<String>, private val subHeadings : List<String>) :
    RecyclerView.Adapter<IAPPremiumAnimationsAdapter.AnimationViewHolder>() {

    /**
     * Points to the holder that was most recently bound at position 0. Nothing clears it, so it
     * stays set after that holder is recycled for another position.
     */
    private var emojisHolder: IAPPremiumAnimationsAdapter.AnimationViewHolder? = null

    class AnimationViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView)
        constructor(parent: ViewGroup) : this(
            LayoutInflater.from(parent.context).inflate(
                R.layout.iap_premium_slider,
                parent,
                false
            )
        )

        /**
         * Each position shows at most one of the three animation views: 0 shows the emoji layout,
         * 1 shows easy_block_anim and 2 shows customize_anim. Position 3 or higher hides all
         * three. A recycled view keeps its old visibility, so each call sets all three explicitly.
         */
        fun bind(heading: String, subHeading: String, position: Int) {

            itemView.findViewById<TextView>(R.id.slider_header_text).text = heading
            itemView.findViewById<TextView>(R.id.slider_sub_header_text).text = subHeading

            itemView.findViewById<RelativeLayout>(R.id.scattered_emojis_anim).visibility = if (position == 0) View.VISIBLE else View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.easy_block_anim).visibility = if (position == 1) View.VISIBLE else View.GONE
            itemView.findViewById<LottieAnimationView>(R.id.customize_anim).visibility = if (position == 2) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every page uses the same slider layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationViewHolder {
        return AnimationViewHolder(parent)
    }

    override fun onBindViewHolder(holder: AnimationViewHolder, position: Int) {
        // The first page holds the scattered emojis animation
        if (position == 0) {
            emojisHolder = holder
        }

        holder.bind(headings[position], subHeadings[position], position)
    }

    fun invalidateEmojiView() {
    }

    override fun getItemCount(): Int {
        return headings.size
    }
}
