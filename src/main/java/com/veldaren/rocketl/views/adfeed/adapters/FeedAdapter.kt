package com.veldaren.rocketl.views.adfeed.adapters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.ads.TrendingKeywordsManager
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.feeds.FeedApps
import com.veldaren.rocketl.views.adfeed.feeds.FeedBuzz
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rows of a content feed: a row of buzz words, a row of sponsored apps, then article cards. A shown card is reported
 * to the listener; a tapped one opens in the browser.
 */
class FeedAdapter(private val context: Context, private val items: List<FeedItem>, private val placement: Placement,
                  private val listener: OnFeaturedContentListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFeaturedContentListener {
        fun onFeaturedContentShown(featuredContent: FeaturedContent)
        fun onFeaturedContentClick()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is FeedBuzz -> TYPE_BUZZ
        is FeedApps -> TYPE_APPS
        else -> TYPE_FEATURED
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType != TYPE_FEATURED) {
                object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    orientation = LinearLayout.HORIZONTAL
                }) {}
            } else {
                FeaturedHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_new_search_featured_content_view, parent, false))
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is FeedBuzz) {
            bindBuzzWords(holder.itemView as LinearLayout, item)
        } else if (item is FeedApps) {
            bindApps(holder.itemView as LinearLayout, item)
        } else if (holder is FeaturedHolder) {
            holder.bind(item as FeaturedContent)
            listener?.onFeaturedContentShown(item)
        }
    }

    private fun bindBuzzWords(row: LinearLayout, buzz: FeedBuzz) {
        row.removeAllViews()
        for (word in buzz.buzzWords) {
            row.addView(TextView(row.context).apply {
                text = word.keyword
                val pad = Utils.convertDpToPixels(8)
                setPadding(pad, pad / 2, pad, pad / 2)
                word.textColor?.let { setTextColor(it) }
                word.bgColor?.let { background = GradientDrawable().apply { setColor(it); cornerRadius = pad.toFloat() } }
                setOnClickListener {
                    if (TextUtils.isEmpty(word.clickUrl)) return@setOnClickListener
                    TrendingKeywordsManager.getInstance().reportClick(word)
                    Utils.trackEvent("buzz_word_click", placement.location, false)
                    openInBrowser(Uri.parse(word.clickUrl).buildUpon().appendQueryParameter("eventsource", placement.location).build())
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginEnd = Utils.convertDpToPixels(4)
            })
        }
    }

    private fun bindApps(row: LinearLayout, feedApps: FeedApps) {
        row.removeAllViews()
        for (app in feedApps.apps) {
            row.addView(TextView(row.context).apply {
                text = app.title
                val pad = Utils.convertDpToPixels(8)
                setPadding(pad, pad, pad, pad)
                setOnClickListener {
                    Utils.trackEvent("sponsored_app_click", placement.location, mapOf("app" to app.title.toString()), false)
                    app.intent?.let { context.startActivity(it) }
                }
            })
        }
    }

    private fun openInBrowser(uri: Uri) {
        val intent = KeyboardUtils.getBrowserActivityForBigKeyboard(context)
        intent.data = uri
        intent.putExtra("source", placement.location)
        context.startActivity(intent)
    }

    inner class FeaturedHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.imageViewUrl)
        private val headline: TextView = view.findViewById(R.id.textViewHeadline)
        private val body: TextView = view.findViewById(R.id.textViewBody)
        private val date: TextView = view.findViewById(R.id.textViewDate)
        private val displayUrl: TextView = view.findViewById(R.id.textViewDisplayUrl)

        fun bind(content: FeaturedContent) {
            headline.text = content.title ?: ""
            body.text = content.description ?: ""
            displayUrl.text = content.displayUrl ?: ""
            date.text = try {
                if (content.date == null) "" else SIMPLE_DATE_FORMAT.format(DATE_PARSE_FORMAT.parse(content.date!!)!!)
            } catch (e: ParseException) {
                ""
            }
            if (!TextUtils.isEmpty(content.imageUrl)) {
                Glide.with(image.context).load(content.imageUrl).into(image)
            }
            itemView.setOnClickListener {
                Utils.trackEvent("featured_content_clicked", placement.location, mapOf("content_id" to content.contentId), false)
                listener?.onFeaturedContentClick()
                content.clickUrl?.let { openInBrowser(Uri.parse(it)) }
            }
        }
    }

    companion object {
        const val TYPE_FEATURED = 0
        const val TYPE_BUZZ = 1
        const val TYPE_APPS = 2

        @JvmField
        val DATE_PARSE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

        @JvmField
        val SIMPLE_DATE_FORMAT = SimpleDateFormat("MMM d, yyyy", Locale.US)
    }
}
