/*
 * Shows a mixed list of local search results in one RecyclerView: installed apps, featured
 * content, ad units, section headers, suggestions, SMS messages, favorite contacts, branch items
 * and buzz keywords. getItemViewType maps each item's runtime class to a private type constant,
 * and onCreateViewHolder inflates the matching layout. For six of these types it also attaches a
 * click handler that looks the item up again by position, and onBindViewHolder casts the item to
 * the holder's type and fills its views. The items list and the listener fields are set from
 * outside, and a click is forwarded only when its listener is set and the item at that position
 * still has the expected class. Featured holders record each bound content id in contentIdSet, and
 * each ad holder reuses one inflated layout across binds.
 */
package com.veldaren.rocketl.localsearch

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.common.collect.ImmutableMap
import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.ads.AdManager
import com.veldaren.rocketl.ads.AdUnit
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.ads.FeaturedContent
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.keyboard.KeyboardUtils
import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.localsearch.model.BranchItem
import com.veldaren.rocketl.localsearch.model.HeaderItem
import com.veldaren.rocketl.localsearch.model.SmsSearchItem
import com.veldaren.rocketl.localsearch.model.SuggestionItem
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.views.adfeed.adapters.FeedAdapter

import java.text.ParseException
import java.util.Locale
import java.util.Random

/**
 * eventLocation feeds the "location" and "source" extras sent when a featured item is clicked, and
 * adManager is handed to AdUnit.wrapView when an ad is bound.
 */
class LocalSearchAdapter(private val context: Context, val eventLocation: String, val adManager: AdManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list is treated as empty by getItemCount; the screen that shows the results replaces it.
     */
    var items: List<SearchFeedItem>? = ArrayList()

    /**
     * Shared by onCreateViewHolder and by AdUnitHolder's init, which inflates its reusable ad
     * layout with it.
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Collects the contentId of every featured item bound at least once. Being a LinkedHashSet, it
     * keeps first-bind order and ignores repeats, so rebinding the same content after scrolling
     * adds nothing; nothing in this adapter clears it.
     */
    val contentIdSet: MutableSet<String> = LinkedHashSet()

    /**
     * While a listener is null, clicks on rows of that kind are silently ignored; the same holds
     * for the five listeners below.
     */
    var onAppClickListener: AppClickListener? = null

    var onSuggestionClickListener: SearchSuggestionClickListener? = null

    var onMessageClickListener: MessageClickListener? = null

    var onContactClickListener: ContactClickListener? = null

    var onBranchClickListener: BranchClickListener? = null

    var onBuzzClickListener: BuzzClickListener? = null

    /**
     * These values must stay distinct and must differ from -1, which getItemViewType returns for
     * any unrecognised item class.
     */
    companion object {
        private const val TYPE_APP = 0
        private const val TYPE_FEATURED = 1
        private const val TYPE_AD = 2
        private const val TYPE_HEADER = 3
        private const val TYPE_SEARCH_SUGGESTION = 5
        private const val TYPE_MESSAGE = 6
        private const val TYPE_CONTACT = 7
        private const val TYPE_BRANCH = 8
        private const val TYPE_BUZZ_CONTENT = 9
    }

    /**
     * Unknown view types, including -1, get an UnknownHolder around a bare View, so an unexpected
     * item class renders as an empty row instead of failing here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            TYPE_APP -> {
                val view = inflater.inflate(R.layout.item_new_search_app, parent, false)
                val holder = AppHolder(view)
                holder.itemView.setOnClickListener {
                    // The position is read at click time rather than captured here, because a
                    // holder is recycled across positions. While an update is pending it can be
                    // NO_POSITION (-1), and getOrNull then yields null, so the click is dropped.
                    val position = holder.adapterPosition
                    // The safe cast drops the click if the list changed and a different kind of
                    // item now sits at this position.
                    val itemAtPos = items?.getOrNull(position) as? AppInfo
                    if (itemAtPos != null) {
                        onAppClickListener?.onAppClicked(position, itemAtPos)
                    }
                }
                holder
            }
            TYPE_FEATURED -> {
                val view = inflater.inflate(R.layout.layout_new_search_featured_content_view, parent, false)
                // No click listener is set here for featured rows; FeaturedHolder sets its own in
                // bindOnView because it needs the bound content object.
                FeaturedHolder(view, this)
            }
            TYPE_AD -> {
                val view = inflater.inflate(R.layout.item_feed_ad, parent, false)
                AdUnitHolder(view, this)
            }
            TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.item_new_search_header, parent, false)
                HeaderHolder(view)
            }
            TYPE_SEARCH_SUGGESTION -> {
                val view = inflater.inflate(R.layout.item_new_search_suggestion, parent, false)
                val holder = SuggestionHolder(view)
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    val itemAtPos = items?.getOrNull(position) as? SuggestionItem
                    if (itemAtPos != null) {
                        onSuggestionClickListener?.onSuggestionClicked(position, itemAtPos)
                    }
                }
                holder
            }
            TYPE_MESSAGE -> {
                val view = inflater.inflate(R.layout.item_new_search_message, parent, false)
                val holder = MessageHolder(view)
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    val itemAtPos = items?.getOrNull(position) as? SmsSearchItem
                    if (itemAtPos != null) {
                        onMessageClickListener?.onMessageClicked(position, itemAtPos)
                    }
                }
                holder
            }
            TYPE_CONTACT -> {
                val view = inflater.inflate(R.layout.item_new_search_contact, parent, false)
                val holder = ContactHolder(view)
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    val itemAtPos = items?.getOrNull(position) as? FavoriteContact
                    if (itemAtPos != null) {
                        onContactClickListener?.onContactClicked(position, itemAtPos)
                    }
                }
                holder
            }
            TYPE_BRANCH -> {
                val view = inflater.inflate(R.layout.item_new_search_branch, parent, false)
                val holder = BranchHolder(view, this)
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    val itemAtPos = items?.getOrNull(position) as? BranchItem
                    if (itemAtPos != null) {
                        onBranchClickListener?.onBranchClicked(position, itemAtPos)
                    }
                }
                holder
            }
            TYPE_BUZZ_CONTENT -> {
                val view = inflater.inflate(R.layout.item_search_buzz, parent, false)
                val holder = BuzzHolder(view)
                holder.itemView.setOnClickListener {
                    val position = holder.adapterPosition
                    val itemAtPos = items?.getOrNull(position) as? BuzzWordAd
                    if (itemAtPos != null) {
                        onBuzzClickListener?.onBuzzClicked(position, itemAtPos)
                    }
                }
                holder
            }
            else -> UnknownHolder(View(parent.context))
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // A null items list counts as zero rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // get is used without a bounds check because RecyclerView binds only positions below
        // getItemCount. The casts are unchecked: they succeed only if the item's class still
        // matches the holder chosen by getItemViewType, so items must not be swapped without
        // notifying the adapter.
        val itemAtPos = items?.get(position)
        if (holder is AppHolder) {
            holder.bindOnView(itemAtPos as AppInfo)
        } else if (holder is FeaturedHolder) {
            holder.bindOnView(itemAtPos as FeaturedContent)
        } else if (holder is AdUnitHolder) {
            holder.bindOnView(itemAtPos as AdUnit, this)
        } else if (holder is HeaderHolder) {
            holder.bindOnView(itemAtPos as HeaderItem)
        } else if (holder is SuggestionHolder) {
            holder.bindOnView(itemAtPos as SuggestionItem)
        } else if (holder is MessageHolder) {
            holder.bindOnView(itemAtPos as SmsSearchItem)
        } else if (holder is ContactHolder) {
            holder.bindOnView(itemAtPos as FavoriteContact)
        } else if (holder is BranchHolder) {
            holder.bindOnView(itemAtPos as BranchItem)
        } else if (holder is BuzzHolder) {
            holder.bindOnView(itemAtPos as BuzzWordAd)
        }
    }

    /**
     * The when tests classes in order and the first match wins. For example, a HeaderItem yields
     * TYPE_HEADER (3), and any other class yields -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position)
        val viewType: Int = when (item) {
            is AppInfo -> TYPE_APP
            is FeaturedContent -> TYPE_FEATURED
            is AdUnit -> TYPE_AD
            is HeaderItem -> TYPE_HEADER
            is SuggestionItem -> TYPE_SEARCH_SUGGESTION
            is SmsSearchItem -> TYPE_MESSAGE
            is FavoriteContact -> TYPE_CONTACT
            is BranchItem -> TYPE_BRANCH
            is BuzzWordAd -> TYPE_BUZZ_CONTENT
            else -> -1
        }
        return viewType
    }

    class AppHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarImageView: ImageView = itemView.findViewById(id.appAvatarImageView)
        private val nameTextView: TextView = itemView.findViewById(id.appNameTextView)

        fun bindOnView(item: AppInfo) {
            nameTextView.text = item.title
            avatarImageView.setImageBitmap(item.iconBitmap)
        }
    }

    class FeaturedHolder constructor(itemView: View, private val adapter: LocalSearchAdapter) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.imageViewUrl)
        private val titleTextView: TextView = itemView.findViewById(R.id.textViewHeadline)
        private val descTextView: TextView = itemView.findViewById(R.id.textViewBody)
        private val dateTextView: TextView = itemView.findViewById(R.id.textViewDate)
        private val urlTextView: TextView = itemView.findViewById(R.id.textViewDisplayUrl)
        private val adOverlay: TextView = itemView.findViewById(R.id.adOverlay)

        /**
         * Empty or null text fields are cleared explicitly so a recycled holder never keeps text
         * from the content it showed before.
         */
        fun bindOnView(content: FeaturedContent) {
            if (!TextUtils.isEmpty(content.title)) {
                titleTextView.text = content.title
            } else {
                titleTextView.text = ""
            }

            if (!TextUtils.isEmpty(content.description)) {
                descTextView.text = content.description
            } else {
                descTextView.text = ""
            }

            // With an image URL, the image is shown and loaded through the application-scoped
            // Glide. Without one, clear cancels any load still pending from an earlier bind before
            // the view is hidden.
            if (!TextUtils.isEmpty(content.imageUrl)) {
                imageView.visibility = View.VISIBLE
                try {
                    Glide.with(LauncherApp.application)
                            .load(content.imageUrl)
                            .into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                Glide.with(LauncherApp.application).clear(imageView)
                imageView.visibility = View.GONE
            }

            try {
                // The date string is parsed with FeedAdapter's parse format and re-rendered in its
                // display format. Only a ParseException is caught, and it leaves the date blank.
                val parsedDate = FeedAdapter.DATE_PARSE_FORMAT.parse(content.date)
                val formattedDate = FeedAdapter.SIMPLE_DATE_FORMAT.format(parsedDate)
                dateTextView.text = formattedDate
            } catch (e: ParseException) {
                dateTextView.text = ""
            }

            if (!TextUtils.isEmpty(content.displayUrl)) {
                urlTextView.text = content.displayUrl
            } else {
                urlTextView.text = ""
            }

            adOverlay.visibility = View.GONE

            // The listener is replaced on every bind so that a click always refers to the content
            // currently shown in this holder.
            itemView.setOnClickListener { handleFeaturedContentClick(content) }

            this.adapter.contentIdSet.add(content.contentId)
        }

        /**
         * The tracking call runs before the try block, so it is recorded even if the browser
         * activity cannot be started. Any failure while building or launching the intent is
         * printed and swallowed. For example, an eventLocation of "search" gives a location extra
         * of "search_item_click".
         */
        private fun handleFeaturedContentClick(content: FeaturedContent?) {
            Utils.trackEvent("featured_content_clicked", null, ImmutableMap.of("content_id", content!!.contentId), false)

            try {
                val locationName = String.format(Locale.US, "%s_item_click", adapter.eventLocation)
                val activityIntent = KeyboardUtils.getBrowserActivityForBigKeyboard(LauncherApp.application)
                activityIntent.action = "com.mobi.sportshub.action.BROWSER"
                activityIntent.data = Uri.parse(content.clickUrl)
                activityIntent.putExtra("location", locationName)
                activityIntent.putExtra("source", adapter.eventLocation)
                itemView.context.startActivity(activityIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * Each holder inflates its ad layout once and passes the same layout object to wrapView on
     * every bind.
     */
    class AdUnitHolder constructor(itemView: View, adapter: LocalSearchAdapter) : RecyclerView.ViewHolder(itemView) {
        private val container: FrameLayout = itemView.findViewById(R.id.frameLayout_ad_view_container)
        private val layout: View

        init {
            // Give each ad container its own id
            container.id = Random().nextInt()

            // Inflated with a null parent, so the layout is not attached to anything until
            // bindOnView places it.
            this.layout = adapter.inflater.inflate(R.layout.item_new_search_mobile_ad_feed, null, false)
        }

        /**
         * A view can have only one parent, and addView throws if the view is still attached
         * elsewhere. For that reason the container is emptied, and both the reused layout and the
         * view returned by wrapView are detached from any previous parent before the result is
         * added.
         */
        fun bindOnView(ad: AdUnit, adapter: LocalSearchAdapter) {
            container.removeAllViews()

            if (this.layout.parent != null) {
                (this.layout.parent as ViewGroup).removeView(this.layout)
            }

            val view = ad.wrapView(itemView.context, layout, adapter.adManager)

            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
                view.visibility = View.GONE
            }

            view.visibility = View.VISIBLE

            if (container.childCount == 0) {
                container.addView(view)
            }
        }

    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for a string it cannot read.
     */
    class HeaderHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(id.headerTextView)

        fun bindOnView(item: HeaderItem) {
            textView.text = item.text
            itemView.findViewById<View>(id.headerBarView).setBackgroundColor(Color.parseColor(item.color))
        }
    }

    class SuggestionHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(id.searchSuggestionTextView)

        fun bindOnView(item: SuggestionItem) {
            textView.text = item.text
        }
    }

    /**
     * Binds through the searchSuggestionTextView id, so item_search_buzz must define a view with
     * that id.
     */
    class BuzzHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(id.searchSuggestionTextView)

        fun bindOnView(item: BuzzWordAd) {
            textView.text = item.keyword
        }
    }

    class MessageHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarImageView: ImageView
        private val contactTextView: TextView
        private val snippetTextView: TextView
        private val timestampTextView: TextView
        private val subjectTextView: TextView

        init {
            this.avatarImageView = itemView.findViewById(id.messageAvatarImageView)
            this.contactTextView = itemView.findViewById(id.messageSender)
            this.snippetTextView = itemView.findViewById(id.messageSnippet)
            this.timestampTextView = itemView.findViewById(id.messageTime)
            this.subjectTextView = itemView.findViewById(id.messageSubject)
        }

        /**
         * The subject is always hidden here; only the body and the recipients are shown.
         */
        fun bindOnView(item: SmsSearchItem) {
            val message = item.message
            val thread = item.thread

            subjectTextView.visibility = View.GONE
            snippetTextView.text = message.body

            // The brackets from the list's toString are stripped, so [Ann, Bob] becomes "Ann,
            // Bob". Every bracket is removed, including any inside a name, and a null recipient
            // list leaves the sender text empty.
            val recipients = thread.chatRecipients?.toString()?.replace("[", "")
                    ?.replace("]", "")

            contactTextView.text = recipients

        }
    }

    class ContactHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val avatarImageView: ImageView = itemView.findViewById(id.contactAvatarImageView)
        private val nameTextView: TextView = itemView.findViewById(id.contactNameTextView)
        private val addressTextView: TextView = itemView.findViewById(id.contactAddressTextView)
        private var transformation: CircleCrop? = null
        private var options: RequestOptions? = null

        fun bindOnView(item: FavoriteContact) {
            nameTextView.text = item.contactName
            addressTextView.text = item.contactAddress

            // mutate gives this bind its own drawable state, so tinting it does not alter other
            // users of the same resource. MULTIPLY with white leaves every channel unchanged.
            val defaultContactDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_sms_person)
            val drawable = defaultContactDrawable!!.mutate()
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
            DrawableCompat.setTint(drawable, Color.WHITE)

            // Without a photo URI, clear cancels a load that may still be pending from the
            // previous contact shown in this recycled holder, then the default avatar is set.
            if (TextUtils.isEmpty(item.contactPhotoUri)) {
                Glide.with(avatarImageView).clear(avatarImageView)
                avatarImageView.setImageDrawable(drawable)
            } else {
                // The CircleCrop and base options are created once per holder and kept across
                // binds. Error and fallback are reapplied on each bind so they use this bind's
                // default drawable.
                if (transformation == null) {
                    transformation = CircleCrop()
                }

                if (options == null) {
                    options = RequestOptions().centerCrop().transform(transformation!!)
                }

                options = options?.error(drawable)?.fallback(drawable)

                Glide.with(avatarImageView)
                        .setDefaultRequestOptions(options!!)
                        .load(Uri.parse(item.contactPhotoUri))
                        .into(avatarImageView)
            }
        }
    }

    class BranchHolder constructor(itemView: View, adapter: LocalSearchAdapter) : RecyclerView.ViewHolder(itemView) {

        private val nameTv: TextView
        private val appIv: ImageView

        init {
            nameTv = itemView.findViewById(id.branchNameTv)
            appIv = itemView.findViewById(id.branchAppIv)
        }

        fun bindOnView(item: BranchItem) {
            val name = item.mName

            // The same tinted default image stands in whenever the branch item has no app image
            // URL.
            val defaultContactDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.bg_sms_person)
            val drawable = defaultContactDrawable!!.mutate()
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
            DrawableCompat.setTint(drawable, Color.WHITE)

            if (!TextUtils.isEmpty(item.mAppUrl)) {
                Glide.with(appIv)
                        .load(Uri.parse(item.mAppUrl))
                        .into(appIv)
            } else {
                Glide.with(appIv).clear(appIv)
                appIv.setImageDrawable(drawable)
            }
            nameTv.text = name
        }

    }

    /**
     * Created only for unrecognised view types. onBindViewHolder matches none of its branches for
     * it, so it is never filled.
     */
    class UnknownHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * In every listener below, position is the adapter position read at the moment of the click,
     * and item is the list entry found there.
     */
    interface AppClickListener {
        fun onAppClicked(position: Int, item: AppInfo)
    }

    interface SearchSuggestionClickListener {
        fun onSuggestionClicked(position: Int, item: SuggestionItem)
    }

    interface MessageClickListener {
        fun onMessageClicked(position: Int, item: SmsSearchItem)
    }

    interface ContactClickListener {
        fun onContactClicked(position: Int, item: FavoriteContact)
    }

    interface BranchClickListener {
        fun onBranchClicked(position: Int, item: BranchItem)
    }

    interface BuzzClickListener {
        fun onBuzzClicked(position: Int, item: BuzzWordAd)
    }
}
