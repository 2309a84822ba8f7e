/*
 * Shows favorite contacts in a RecyclerView grid, one round icon and name per item.
 * onCreateViewHolder sizes each cell from the launcher's device profile and sends clicks to the
 * listener given to setFavoritesListener. onBindViewHolder picks a placeholder, either a tinted
 * background or a letter tile, then has Glide load the contact photo over it, cropped to a circle.
 */
package com.veldaren.rocketl.customcontent.sms

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact

class FavoriteContactAdapter(private val context: Context, val contacts: List<FavoriteContact>) :
        RecyclerView.Adapter<FavoriteContactAdapter.FavContactHolder>() {

    interface OnSMSFavoritesAdapterListener {
        fun onContactClick(contact: FavoriteContact)
    }

    private var mListener: OnSMSFavoritesAdapterListener? = null

    private var options: RequestOptions? = null
    private val colorGenerator = ColorGenerator.MATERIAL
    /**
     * Makes round letter tiles with no border and is configured once in init.
     */
    private val builder: TextDrawable.IBuilder

    init {
        val designBuilder = TextDrawable.builder().beginConfig()
        designBuilder.withBorder(0)
        builder = designBuilder.endConfig().round()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavContactHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_fav_contact, parent, false)
        val holder = FavContactHolder(view)

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)

        val app = LauncherAppState.getInstance()
        val invariantDeviceProfile = app.invariantDeviceProfile

        // Icon size in pixels, scaled down slightly
        var iconSize = invariantDeviceProfile.iconSize
        var iconSizePx = Utilities.pxFromDp(iconSize, metrics).toFloat()
        // Cells show the icon at 90% of the launcher icon size. For example, a profile size that
        // converts to 96 px gives 86.4, which is truncated to 86 px below.
        iconSizePx *= 0.9f

        val lp = holder.imageView.layoutParams
        lp.height = iconSizePx.toInt()
        lp.width = iconSizePx.toInt()
        holder.imageView.layoutParams = lp

        // icon Text
        holder.nameTv.textSize = invariantDeviceProfile.iconTextSize

        // Splits the parent width evenly across the profile's columns, so 1080 px over 4 columns
        // gives each item at least 270 px.
        holder.itemView.minimumWidth = parent.measuredWidth / invariantDeviceProfile.numColumns
        holder.itemView.setOnClickListener {
            // adapterPosition is -1 when the holder has no bound position, so getOrNull returns
            // null and the click is dropped. A listener must already be set, because the call
            // below asserts it is non-null.
            val contact = contacts.getOrNull(holder.adapterPosition)
            if (contact != null) {
                getMListener()!!.onContactClick(contact)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: FavContactHolder, position: Int) {
        val contact = contacts[position]

        var rawDrawable = ContextCompat.getDrawable(holder.imageView.context, R.drawable.bg_sms_person)
        // mutate gives this drawable its own state, so tinting it does not carry over to other
        // drawables loaded from the same resource.
        rawDrawable = rawDrawable!!.mutate()
        DrawableCompat.setTintMode(rawDrawable, PorterDuff.Mode.MULTIPLY)
        // Without a name, the placeholder colour is random and may differ each time the item is
        // bound.
        DrawableCompat.setTint(rawDrawable, colorGenerator.randomColor)
        var drawable: Drawable = rawDrawable

        if (contact.contactName != null) {
            holder.nameTv.text = contact.contactName
            val contactName = contact.contactName
            // A name replaces the placeholder with a round tile of its first character,
            // upper-cased. The tile is coloured from the name, so the same name always gets the
            // same colour.
            drawable = builder.build(contactName!!.substring(0, 1).toUpperCase(), colorGenerator.getColor(contact.contactName))
        }

        if (options == null) {
            options = RequestOptions().centerCrop().transform(CircleCrop())
        }
        // Glide shows the fallback when the photo URI is null and the error drawable when loading
        // fails, so both use this contact's placeholder.
        options = options!!.error(drawable).fallback(drawable)


        Glide.with(context)
                .asBitmap()
                .load(contact.contactPhotoUri?.let { Uri.parse(it) })
                .apply(options!!)
                .into(holder.imageView)
    }

    override fun getItemCount(): Int {
        return contacts.size
    }

    inner class FavContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv = itemView.findViewById(R.id.fav_contact_name_tv) as TextView
        val imageView = itemView.findViewById(R.id.fav_contact_icon_iv) as ImageView
    }

    fun setFavoritesListener(listener: OnSMSFavoritesAdapterListener) {
        this.mListener = listener
    }

    fun getMListener(): OnSMSFavoritesAdapterListener? {
        return this.mListener
    }
}
