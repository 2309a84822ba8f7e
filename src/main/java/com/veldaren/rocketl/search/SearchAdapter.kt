/*
 * Backs a search-suggestion dropdown with one list of mixed search feed items that setItems fills
 * and the adapter count, item lookup and row binding all read. The filter does not search on its
 * own: a non-empty query keeps the current list and an empty one clears it, then the view is
 * refreshed. getView reuses each row through a view holder and picks a binder by the item's
 * runtime type, which fills a title, a subtitle and an icon. Construction needs a live context; it
 * reads the theme, history database and search preference, then starts a background thread that
 * deletes expired .sgg cache files.
 */
package com.veldaren.rocketl.search

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mobi.sportshub.R
import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.localsearch.base.SearchFeedItem
import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem
import com.veldaren.rocketl.localsearch.model.SmsSearchItem
import com.veldaren.rocketl.localsearch.model.SuggestionItem

import java.io.File
import java.io.FilenameFilter
import java.lang.ref.WeakReference
import java.util.ArrayList

class SearchAdapter(context: Context) : BaseAdapter(), Filterable {
    /**
     * Held weakly so the adapter does not keep the context alive; each binder re-reads it and
     * skips the icon when it has been collected.
     */
    private val mContext: WeakReference<Context>
    /**
     * The single backing list read by getCount, getItem, getView and the filter; only setItems and
     * an empty-query publish change it.
     */
    private val mSearchItems: MutableList<SearchFeedItem> = ArrayList()
    private val mTheme: Resources.Theme
    private var mUseGoogle = true
    private val mFilter: Filter = DummyFilter()
    private val mDatabaseHandler: HistoryDatabase?
    private var openSource: String? = null
    private var showApps = true
    private var showADPSuggestions = true
    private var shouldCallBuzzImpressions = true

    inner class DummyFilter : Filter() {
        /**
         * Runs on the Filter's worker thread and hands back the live list rather than a copy. For
         * example, "ab" with 5 items gives count 5, while null or "" gives an empty result with
         * count 0.
         */
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            val filterResults = FilterResults()
            if (constraint == null || constraint.isEmpty()) {
                return filterResults
            }
            filterResults.values = mSearchItems
            filterResults.count = mSearchItems.size
            return filterResults
        }

        /**
         * Runs on the UI thread and ignores the results object: an empty constraint clears the
         * backing list, and any other constraint keeps it, so both cases simply redraw.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            if (constraint == null || constraint.isEmpty()) {
                mSearchItems.clear()
            }
            notifyDataSetChanged()
        }

        /**
         * Gives the text that an auto-complete field puts in its box when a row is chosen, with
         * one branch for each item type getView can bind; any other type yields the fixed no-match
         * text.
         */
        override fun convertResultToString(resultValue: Any): CharSequence? {
            return if (resultValue is BuzzWordAd) {
                resultValue.keyword
            } else if (resultValue is HistoryItem) {
                resultValue.url
            } else if (resultValue is HistorySuggestionItem) {
                resultValue.historyUrl
            } else if (resultValue is FavoriteContact) {
                resultValue.contactName
            } else if (resultValue is SmsSearchItem) {
                resultValue.message.body
            } else if (resultValue is SuggestionItem) {
                resultValue.text
            } else if (resultValue is AppInfo) {
                resultValue.title
            } else {
                "No Matches Found"
            }
        }
    }

    override fun getFilter(): Filter {
        return mFilter
    }

    override fun getCount(): Int {
        return mSearchItems.size
    }

    override fun getItem(position: Int): Any {
        return mSearchItems[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Rows are recycled, so each binder writes the title, the subtitle and, when a context is
     * available, the icon, rather than relying on what the reused view last showed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: SuggestionHolder
        val item: SearchFeedItem = mSearchItems[position]
        // A fresh row is inflated once and its three child views are looked up and stored in the
        // tag, so later reuse only casts the tag back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.two_line_autocomplete, parent, false)
            val suggestionHolder = SuggestionHolder()
            suggestionHolder.mTitle = convertView!!.findViewById(com.garrobex.mobile.sdk.R.id.title) as TextView?
            suggestionHolder.mUrl = convertView.findViewById(R.id.url) as TextView?
            suggestionHolder.mImage = convertView.findViewById(R.id.suggestionIcon) as ImageView?
            convertView.tag = suggestionHolder
            holder = suggestionHolder
        } else {
            holder = convertView.tag as SuggestionHolder
        }
        if (item is HistoryItem) {
            bindHistory(holder, item)
        } else if (item is SuggestionItem) {
            bindSuggestion(holder, item)
        } else if (item is AppInfo) {
            bindApp(holder, item)
        } else if (item is BuzzWordAd) {
            bindBuzz(holder, item)
        } else if (item is SmsSearchItem) {
            bindMessage(holder, item)
        } else if (item is FavoriteContact) {
            bindContact(holder, item)
        } else if (item is HistorySuggestionItem) {
            bindHistorySuggestedItem(holder, item)
        }
        return convertView
    }

    private fun bindContact(holder: SuggestionHolder, contact: FavoriteContact) {
        holder.mTitle!!.setText(contact.contactName)
        holder.mUrl!!.setText(contact.contactAddress)
        val context = mContext.get()
        if (context != null) {
            // The themed getDrawable(int, Theme) overload exists only from API 21, so older
            // devices go through ContextCompat instead.
            if (API < 21) {
                holder.mImage!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_person_gray_24dp))
            } else {
                holder.mImage!!.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_person_gray_24dp, mTheme))
            }
        }
        holder.mUrl!!.setVisibility(View.VISIBLE)
    }

    private fun bindMessage(holder: SuggestionHolder, item: SmsSearchItem) {
        holder.mTitle!!.setText(item.message.body)
        holder.mUrl!!.setText(item.message.address)
        val context = mContext.get()
        if (context != null) {
            if (API < 21) {
                holder.mImage!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sms_hotseat_icon))
            } else {
                holder.mImage!!.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sms_hotseat_icon, mTheme))
            }
        }
        holder.mUrl!!.setVisibility(View.VISIBLE)
    }

    private fun bindBuzz(holder: SuggestionHolder, ad: BuzzWordAd) {
        holder.mTitle!!.setText(ad.keyword)
        holder.mUrl!!.text = "Sponsored Search"
        holder.mImage!!.setImageResource(R.drawable.ic_trending_up_black_24dp)
    }

    /**
     * The subtitle is "Installed" for a non-sponsored app, and for a sponsored one it invites a
     * search for the title. Either way the icon is the search icon, or null when the context is
     * gone.
     */
    private fun bindApp(holder: SuggestionHolder, info: AppInfo) {
        holder.mTitle!!.text = info.title
        try {
            if (!info.sponsored) {
                holder.mUrl!!.text = "Installed"
            } else {
                holder.mUrl!!.text = "Search for \"" + info.title + '"'.toString()
            }
            val image = holder.mImage
            if (image != null) {
                var drawable: Drawable? = null
                val resources = mContext.get()?.resources
                if (resources != null) {
                    drawable = if (API < 21) resources.getDrawable(R.drawable.ic_search) else resources.getDrawable(R.drawable.ic_search, mTheme)
                }
                image.setImageDrawable(drawable)
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
    }

    private fun bindSuggestion(holder: SuggestionHolder, item: SuggestionItem) {
        holder.mTitle!!.setText(item.text)
        holder.mUrl!!.setText(item.url)
        val context = mContext.get()
        if (context != null) {
            if (API < 21) {
                holder.mImage!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search))
            } else {
                holder.mImage!!.setImageDrawable(mContext.get()?.resources?.getDrawable(R.drawable.ic_search, mTheme))
            }
        }
        holder.mUrl!!.setVisibility(View.VISIBLE)
    }

    /**
     * Starts from the bookmark icon and switches only when imageId equals one of the three known
     * drawables. For example, an imageId of ic_history shows the history icon, and any unlisted id
     * shows the bookmark.
     */
    private fun bindHistory(holder: SuggestionHolder, item: HistoryItem) {
        var icon = R.drawable.ic_bookmark_border
        holder.mTitle!!.setText(item.title)
        holder.mUrl!!.setText(item.url)
        when (item.imageId) {
            R.drawable.ic_history -> icon = R.drawable.ic_history
            R.drawable.ic_bookmark_border -> icon = R.drawable.ic_bookmark_border
            R.drawable.ic_search -> icon = R.drawable.ic_search
        }
        val context = mContext.get()
        if (context != null) {
            if (API < 21) {
                holder.mImage!!.setImageDrawable(ContextCompat.getDrawable(context, icon))
            } else {
                holder.mImage!!.setImageDrawable(mContext.get()?.resources?.getDrawable(icon, mTheme))
            }
        }
        holder.mUrl!!.setVisibility(View.VISIBLE)
    }

    private fun bindHistorySuggestedItem(holder: SuggestionHolder, item: HistorySuggestionItem) {
        holder.mTitle!!.setText(item.historyKeyword)
        holder.mUrl!!.setText(item.historyUrl)
        val context = mContext.get()
        if (context != null) {
            if (API < 21) {
                holder.mImage!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_history))
            } else {
                holder.mImage!!.setImageDrawable(mContext.get()?.resources?.getDrawable(R.drawable.ic_history, mTheme))
            }
        }
        holder.mUrl!!.setVisibility(View.VISIBLE)
    }

    /**
     * A null list leaves the adapter empty. The first notify redraws the cleared state before the
     * new items are added and announced.
     */
    fun setItems(newData: List<SearchFeedItem>?) {
        mSearchItems.clear()
        notifyDataSetChanged()
        if (newData != null) {
            mSearchItems.addAll(newData)
        }
        notifyDataSetChanged()
    }

    /** Runs the filter for the query, so that the list follows a suggestion the user picked. */
    fun setQuery(query: String) {
        // A non-empty query keeps the list and an empty one clears it, through the publish step
        // above.
        mFilter.filter(query)
    }

    fun setOpenSource(openSource: String) {
        this.openSource = openSource
    }

    fun setShowApps(showApps: Boolean) {
        this.showApps = showApps
    }

    fun setShowADPSuggestions(showADPSuggestions: Boolean) {
        this.showADPSuggestions = showADPSuggestions
    }

    fun setShouldCallBuzzImpressions(shouldCallBuzzImpressions: Boolean) {
        this.shouldCallBuzzImpressions = shouldCallBuzzImpressions
    }

    // Removes cached suggestion files (.sgg) older than one day.
    fun deleteOldCacheFiles(context: Context) {
        // expirationTime is now minus 86,400,000 ms. A file modified 25 hours ago has a
        // lastModified below that mark and is deleted, while one from 23 hours ago stays.
        val sgg = File(context.getCacheDir().toString())
        val list = sgg.list(NameFilter())
        val expirationTime = System.currentTimeMillis() - INTERVAL_DAY
        for (aList in list) {
            val deletedBanner = File(sgg, aList)
            if (expirationTime > deletedBanner.lastModified()) {
                deletedBanner.delete()
            }
        }
    }

    companion object {
        private const val ENCODING = "ISO-8859-1"
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000.
         */
        private var INTERVAL_DAY: Long = 86400000
        /**
         * Read once for the class; the binders compare it with 21 to choose the getDrawable
         * overload.
         */
        private val API = Build.VERSION.SDK_INT
        private const val TYPE_APP = 1
    }

    /**
     * Runs after the property initializers above, so the filter already exists. The non-null
     * assertions mean construction fails if the context is already gone.
     */
    init {
        mContext = WeakReference(context)
        mDatabaseHandler = HistoryDatabase.getInstance(mContext.get())
        mTheme = mContext.get()!!.theme
        val app: Application = mContext.get()!!.applicationContext as Application
        mUseGoogle = PreferenceManager.getInstance(app).googleSearchSuggestionsEnabled
        val c = mContext.get()
        if (c != null) {
            // The directory scan and deletions run on a new thread so the constructing thread does
            // not wait on file I/O.
            Thread { deleteOldCacheFiles(c) }.start()
        }
    }

    /**
     * Stored in each row's tag so recycled rows skip the findViewById lookups.
     */
    private class SuggestionHolder {
        internal var mImage: ImageView? = null
        internal var mTitle: TextView? = null
        internal var mUrl: TextView? = null
    }

    private class NameFilter : FilenameFilter {
        override fun accept(dir: File, filename: String): Boolean {
            // The match is case-sensitive and on the suffix only, so "a.SGG" is kept.
            return filename.endsWith(".sgg")
        }
    }
}
