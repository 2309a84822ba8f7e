/*
 * Epoxy row that shows one feed object in an ItemSportsHubBinding, either as an article or as a
 * video. bind chooses the path by contentType. Each path reports an impression to the listener,
 * loads images with Glide, fills the texts and sets click handlers that track the event and start
 * an activity. unbind undoes what either path changed, so a holder used for a video row can later
 * show an article. contentFeed, contentType and contentListener must be set before Epoxy calls
 * bind.
 */
package com.veldaren.rocketl.customcontent.sports.data.vo

import android.content.Intent
import android.net.Uri
import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.facebook.share.model.ShareLinkContent
import com.google.common.collect.ImmutableMap
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.browser.BrowserActivity
import com.veldaren.rocketl.customcontent.sports.data.controller.ContentFeedController
import com.veldaren.rocketl.databinding.ItemSportsHubBinding
import com.veldaren.rocketl.extensions.hideView
import com.veldaren.rocketl.extensions.showView
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.video.VerizonVideoPlayerActivity

import java.net.URLDecoder

import timber.log.Timber

abstract class ContentFeedEpoxyModel : EpoxyModelWithHolder<ContentFeedEpoxyModel.Holder>() {
    /**
     * When this is null, neither bind path does anything, and the listener is not called.
     */
    var contentFeed: ContentFeedObject? = null
    var contentListener: ContentFeedController.OnContentListener? = null
    var contentType: String? = null

    override fun bind(holder: Holder) {
        // Only "article" and "video" bind anything; a null or any other value leaves the row as
        // unbind left it.
        when (contentType) {
            "article" -> bindArticle(holder)
            "video" -> bindVideo(holder)
        }
    }

    override fun unbind(holder: ContentFeedEpoxyModel.Holder) {
        super.unbind(holder)

        // The video path hides the share and URL layouts, so they are shown again here before the
        // holder is reused for an article.
        holder.binding.shareLayout.showView()
        holder.binding.contentUrlLayout.showView()
        // Clearing images and texts stops a reused holder from showing the previous item while the
        // next bind loads.
        holder.binding.displayUrlImageView.setImageDrawable(null)
        holder.binding.imageView.setImageDrawable(null)
        holder.binding.titleTextView.text = null
        holder.binding.displayUrlTextView.text = null
        holder.binding.descriptionTitleTv.text = null
    }

    private fun bindArticle(holder: Holder) {
        // The impression is reported on every bind, not once per item.
        contentFeed?.let { feed ->
            contentListener?.onContentImpressionCall(feed)
            // Matching is by substring: a siteUrl containing "yahoo" or "espn" gets a local
            // drawable, any other siteUrl gets a Google favicon-service URL, and a null siteUrl
            // gets the default drawable. Glide accepts both the resource id and the URL string.
            val favIcon = feed.siteUrl?.let {
                when {
                    it.contains("yahoo") -> R.drawable.favicon_yahoo
                    it.contains("espn") -> R.drawable.favicon_espn
                    else -> "https://www.google.com/s2/favicons?sz=24&domain_url=${feed.siteUrl}"
                }
            } ?: R.drawable.favicon_default
            Glide.with(holder.binding.root.context)
                    .load(favIcon)
                    .into(holder.binding.displayUrlImageView)
            // RGB_565 decoding uses half the memory per pixel of ARGB_8888, and the placeholder
            // shows until the image arrives.
            Glide.with(holder.binding.root.context)
                    .load(feed.imageUrl)
                    .apply(RequestOptions()
                            .transforms(CenterCrop())
                            .placeholder(R.drawable.sportshub_featured_placeholder)
                            .format(DecodeFormat.PREFER_RGB_565))
                    .into(holder.binding.imageView)
            holder.binding.titleTextView.text = feed.title
            holder.binding.descriptionTitleTv.text = feed.snippet
            holder.binding.displayUrlTextView.text = feed.siteUrl
            holder.binding.shareLayout.setOnClickListener {
                var contentUrl = try {
                    Uri.parse(feed.clickUrl).getQueryParameter("clickurl").let {
                        URLDecoder.decode(it, "UTF-8")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                if (contentUrl.isNotBlank()) {
                    contentUrl += "?utm_source=launcher&utm_medium=sportshub"
                }
                // The Facebook share button gets the link and is clicked in code, so tapping the
                // custom share layout starts the share.
                holder.binding.fbShareBtn.shareContent = ShareLinkContent.Builder().setContentUrl(Uri.parse(contentUrl)).build()
                holder.binding.fbShareBtn.performClick()
                // The event records the final link, which may be empty.
                val params = hashMapOf<String, String>().apply {
                    put("clickUrl", contentUrl)
                    put("articleId", feed.contentId)
                }
                Utils.trackEvent("featured_content_share_clicked", "sportshub", params, false)
            }
            // A row click is logged to both the app tracker and Firebase, then opens clickUrl in
            // BrowserActivity.
            holder.binding.root.setOnClickListener {
                Utils.trackEvent("featured_content_clicked", null, ImmutableMap.of("content_id", feed.contentId), false)
                FirebaseAnalytics.getInstance(it.context).logEvent("featured_content_clicked", null)
                // If startActivity fails, the error is only printed and the listener is still told
                // of the click.
                try {
                    val intent = Intent(it.context, BrowserActivity::class.java).apply {
                        action = "com.mobi.sportshub.action.BROWSER"
                        data = Uri.parse(feed.clickUrl)
                        putExtra("location", "sportshub")
                        putExtra("source", "sportshub")
                    }
                    it.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // true marks an article click; the video path passes false.
                contentListener?.onFeaturedClick(true)
            }
        }
    }

    private fun bindVideo(holder: Holder) {
        contentFeed?.let { feed ->
            contentListener?.onContentImpressionCall(feed)
            Glide.with(holder.binding.root.context)
                    // If animated thumbnail (gif) is null we load an static imageView
                    .load(feed.animatedThumbnail ?: feed.imageUrl)
                    .apply(RequestOptions()
                            .transform(CenterCrop())
                            .placeholder(R.drawable.sportshub_featured_placeholder)
                            .format(DecodeFormat.PREFER_RGB_565))
                    .into(holder.binding.imageView)
            holder.binding.titleTextView.text = feed.title
            holder.binding.descriptionTitleTv.text = feed.snippet
            // Video rows have no site URL or share action, so both layouts are hidden.
            holder.binding.contentUrlLayout.hideView()
            holder.binding.shareLayout.hideView()
            holder.binding.root.setOnClickListener {
                val params = hashMapOf<String, String>().apply {
                    put("content_id", feed.contentId)
                }
                Utils.trackEvent("featured_content_video_click", null, params, false)
                try {
                    // The player receives only the content id, under the "args_video_id" extra.
                    val intent = Intent(it.context, VerizonVideoPlayerActivity::class.java).apply {
                        putExtra("args_video_id", feed.contentId)
                    }
                    it.context.startActivity(intent)
                } catch (e: Exception) {
                    Timber.e(e, "ContentFeedEpoxyModel: e -> ${e.localizedMessage}")
                }
                contentListener?.onFeaturedClick(false)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * Epoxy calls bindView before any bind, so the bind paths can use this without a check.
         */
        lateinit var binding: ItemSportsHubBinding
        override fun bindView(itemView: View) {
            binding = ItemSportsHubBinding.bind(itemView)
        }
    }
}
