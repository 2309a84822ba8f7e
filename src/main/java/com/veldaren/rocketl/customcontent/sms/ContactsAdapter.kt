/*
 * Shows favorite contacts as one launcher-sized row of round icons, each with the contact's name
 * and an unread dot, and limits the row to the grid's column count. onCreateViewHolder sizes each
 * cell from the launcher's device profile and wires tap and long-press actions. onBindViewHolder
 * fills a cell with a Glide-loaded photo, or with a letter tile or tinted placeholder when there
 * is no photo. A tap goes to startMessageIntent, which opens the contact's SMS thread in
 * SMSChatActivity when READ_SMS is granted, and otherwise opens a tel: VIEW intent. update swaps
 * the list and redraws every cell.
 */
package com.veldaren.rocketl.customcontent.sms

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.LruCache
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.R
import com.veldaren.rocketl.Utilities
import com.veldaren.rocketl.customcontent.sms.chat.SMSChatActivity
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.customcontent.sms.inbox.SMSInboxDataImpl
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import com.veldaren.rocketl.util.Utils

import kotlinx.android.synthetic.main.item_contact_linear.view.*

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class ContactsAdapter(val context: Context, contacts: List<FavoriteContact>) : RecyclerView.Adapter<ContactsAdapter.ContactHolder>() {

    /**
     * Can only be replaced through update, so every change to the list is followed by
     * notifyDataSetChanged.
     */
    var contacts: List<FavoriteContact> = contacts
        private set

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Looks up an existing SMS thread by address. Both the tap path and the call menu item call it
     * on Dispatchers.IO coroutines.
     */
    val chatDataImpl: SMSInboxDataImpl = SMSInboxDataImpl(context)

    /**
     * Bound to the adapter's context, so Glide ties the photo loads to that context's lifecycle.
     */
    private val glide: RequestManager = Glide.with(context)
    private val colorGenerator: ColorGenerator = ColorGenerator.MATERIAL

    // Cache the default contact drawables, keyed by initial
    private val lruCache: LruCache<String, Drawable> = LruCache(26)
    /**
     * Builds round letter tiles with no border. onBindViewHolder supplies the letter and colour
     * for each tile.
     */
    private val builder: TextDrawable.IBuilder = TextDrawable.builder().beginConfig().withBorder(0).endConfig().round()

    /**
     * Created lazily on the first bind that has a photo URI, then reused for every later photo
     * bind.
     */
    private var options: RequestOptions? = null
    private var transformation: CircleCrop? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        val view = inflater.inflate(com.mobi.sportshub.R.layout.item_contact_linear, parent, false)

        val contactHolder = ContactHolder(view)

        var wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)

        val idp = LauncherAppState.getInstance().invariantDeviceProfile

        // Icons are drawn at 90% of the launcher's icon size, after Utilities.pxFromDp converts
        // that size to pixels for this display.
        val iconSize = 0.9f * Utilities.pxFromDp(idp.iconSize, dm)

        with(contactHolder.itemView) {
            imageView.layoutParams.apply {
                height = iconSize.toInt()
                width = iconSize.toInt()
            }.let {
                imageView.layoutParams = it
            }

            // Resize Text
            contactNameTextView.apply {
                textSize = idp.iconTextSize
            }

            // Splits the parent's width evenly across the launcher columns. For example, a 1080 px
            // wide parent with 5 columns gives each cell a minimum width of 216 px.
            minimumWidth = parent.measuredWidth / idp.numColumns
        }

        contactHolder.itemView.setOnClickListener {
            Utils.trackEvent("contact_widget_contact_clicked")
            // adapterPosition can be out of range while the list is changing, so getOrNull turns
            // such a tap into a no-op instead of an index error.
            contacts.getOrNull(contactHolder.adapterPosition)?.let { contact ->
                startMessageIntent(contact)
            }
        }

        contactHolder.itemView.setOnLongClickListener {
            val popupWrapper = ContextThemeWrapper(context, com.mobi.sportshub.R.style.PopupMenu)
            PopupMenu(popupWrapper, contactHolder.itemView, Gravity.CENTER_VERTICAL).apply {
                inflate(com.mobi.sportshub.R.menu.contacts_widget_menu)

                setOnMenuItemClickListener {
                    return@setOnMenuItemClickListener when (it.itemId) {
                        com.mobi.sportshub.R.id.contact_menu_call -> {
                            Utils.trackEvent("contact_widget_menu_call_clicked")
                            // The contact is read when the menu item is clicked, not when the
                            // popup opens.
                            val contact = contacts[contactHolder.adapterPosition]

                            // Each call click starts a fresh IO-dispatched scope so that the
                            // thread lookup stays off the main thread.
                            val scope = CoroutineScope(Job() + Dispatchers.IO)
                            scope.launch {

                                // The dialer is opened only when an SMS thread already exists for
                                // this address; without READ_SMS none can be looked up, and it
                                // opens as startMessageIntent's does.
                                if (!EasyPermissions.hasPermissions(context, Manifest.permission.READ_SMS)
                                        || chatDataImpl.getThreadByAddress(contact.contactAddress) != null) {
                                    val number = "tel:" + contact.contactAddress?.trim()
                                    val callIntent = Intent(Intent.ACTION_VIEW)
                                    callIntent.data = Uri.parse(number)
                                    context.startActivity(callIntent)
                                }

                            }

                            // Returning true marks the menu item as handled.
                            return@setOnMenuItemClickListener true
                        }
                        com.mobi.sportshub.R.id.contact_menu_message -> {
                            Utils.trackEvent("contact_widget_menu_message_clicked")
                            val contact = contacts[contactHolder.adapterPosition]
                            startMessageIntent(contact)

                            return@setOnMenuItemClickListener true
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                }
            }.show()

            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            true
        }

        return contactHolder
    }

    fun update(data: List<FavoriteContact>) {
        contacts = data
        notifyDataSetChanged()
    }

    /**
     * With READ_SMS, it looks up the thread on an IO coroutine and opens the chat only if a thread
     * is found; with no thread, nothing opens. Without the permission, it opens a tel: VIEW intent
     * right away.
     */
    fun startMessageIntent(smsContact: FavoriteContact) {
        val hasSmsPermission = EasyPermissions.hasPermissions(context, Manifest.permission.READ_SMS)

        if (hasSmsPermission) {
            val scope = CoroutineScope(Job() + Dispatchers.IO)
            scope.launch {

                val thread = chatDataImpl.getThreadByAddress(smsContact.contactAddress)
                Timber.d("Contact: ${smsContact.contactAddress}")

                if (thread != null) {

                    val intent = Intent(context, SMSChatActivity::class.java).apply {
                        // The class loader is set so the receiving side can unparcel the SMSThread
                        // extra.
                        setExtrasClassLoader(SMSThread::class.java.classLoader)
                        putExtra("thread", thread)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    context.startActivity(intent)
                }

            }

        } else {

            val number = "tel:" + smsContact.contactAddress?.trim()
            Intent(Intent.ACTION_VIEW)
                    .apply {
                        data = Uri.parse(number)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    .run { context.startActivity(this) }
        }


    }

    /**
     * Shows at most one row. With 5 columns, 7 contacts give 5 items and 3 contacts give 3. An
     * empty list gives 0.
     */
    override fun getItemCount(): Int {

        val grid = LauncherAppState.getInstance().invariantDeviceProfile.numColumns

        if (contacts.count() <= grid) {
            return contacts.count()
        } else {
            return grid
        }
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contacts[position]

        val name = contact.contactName
        val address = contact.contactAddress

        val photoUri = contact.contactPhotoUri

        holder.itemView.findViewById<TextView>(R.id.contactNameTextView).setText(name)

        // When there is a name, the tile letter is its first character in upper case. The tile is
        // cached under that letter, but its colour comes from the whole name. So "Alice" and
        // "Adam" share whichever "A" tile was built first.
        val drawable: Drawable = if (name != null) {
            val key = name.substring(0, 1).toUpperCase()
            lruCache[key] ?: run {
                ColorGenerator.MATERIAL.getColor(name).let { color ->
                    builder.build(key, color).apply {
                        lruCache.put(key, this)
                    }
                }
            }
        } else {

            // When the name is null, the address must be non-null. The shared placeholder is
            // mutated so that tinting this copy by the address colour leaves other uses of the
            // resource untouched.
            ContextCompat.getDrawable(holder.itemView.context, com.mobi.sportshub.R.drawable.bg_sms_person)!!.mutate().apply {
                DrawableCompat.setTintMode(this, PorterDuff.Mode.MULTIPLY)
                DrawableCompat.setTint(this, colorGenerator.getColor(address!!))
            }
        }


        // Unread contacts show the notification dot. It is reset to GONE on read contacts, because
        // recycled views keep the last visibility they were given.
        if (!contact.readState) {
            holder.itemView.findViewById<ImageView>(R.id.notification).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.notification).visibility = View.GONE
        }

        if (TextUtils.isEmpty(photoUri)) {
            holder.itemView.findViewById<ImageView>(R.id.imageView).setImageDrawable(drawable)

        } else {

            // The CircleCrop is created once and shared by all photo loads.
            if (transformation == null) {
                transformation = CircleCrop()
            }

            if (options == null) {
                options = RequestOptions()
                        .centerCrop()
                        .transform(transformation!!)
            }

            // Reassigned on every bind so the error, placeholder and fallback images are this
            // contact's tile rather than the previous contact's.
            options = options!!.error(drawable).placeholder(drawable).fallback(drawable)
            glide.load(Uri.parse(photoUri))
                    .apply(options!!)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imageView))
        }
    }

    /**
     * A plain holder; views are looked up on itemView during binding.
     */
    class ContactHolder(view: View) : RecyclerView.ViewHolder(view)
}
