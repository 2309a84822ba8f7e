/*
 * Shows a thread's chat recipients in a RecyclerView with two kinds of row: saved contacts and
 * bare phone numbers. getItemViewType maps each item's subtype to a view-type constant.
 * onCreateViewHolder inflates the matching layout and attaches a click listener, and
 * onBindViewHolder casts the item back to that subtype to fill the row. Tapping a contact opens it
 * in the contacts app, and tapping a number opens the new-contact form with that number filled in.
 * Avatar colours come from the shared ColorGenerator keyed by name or address, so the same key
 * always gets the same colour.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.model.ChatRecipient
import com.veldaren.rocketl.util.Utils
import java.util.Locale

/**
 * Binding and the click handlers both index straight into items, so its order and size must match
 * what RecyclerView was last notified of.
 */
class ChatRecipientAdapter(
        val context: Context,
        val items: ArrayList<ChatRecipient>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater
    private val colorGenerator = ColorGenerator.MATERIAL
    /**
     * A round text-drawable builder with no border, built once in init and reused for every
     * initial-letter avatar.
     */
    private val builder: TextDrawable.IBuilder

    companion object {
        /**
         * These constants link getItemViewType to onCreateViewHolder, and any other value makes
         * onCreateViewHolder throw.
         */
        private val VIEW_TYPE_RECIPIENT_CONTACT = 1
        private val VIEW_TYPE_RECIPIENT_NEW = 2
    }

    init {
        inflater = LayoutInflater.from(context)
        builder = TextDrawable.builder()
                .beginConfig()
                .withBorder(0)
                .endConfig()
                .round()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_RECIPIENT_CONTACT -> {
                val view = inflater.inflate(R.layout.item_chat_recipient_contact, parent, false)

                val holder = ContactRecipientHolder(view)
                // The listener is set once per holder and reads holder.adapterPosition at tap
                // time, so it acts on whatever item the holder shows then, not the one it was
                // created for.
                holder.itemView.setOnClickListener {
                    Utils.trackEvent("sms_chat_details_contact_clicked")
                    FirebaseAnalytics.getInstance(context).logEvent("sms_chat_details_contact_clicked", null)
                    // The cast holds because only items that getItemViewType reports as contacts
                    // get this layout.
                    val contact = items[holder.adapterPosition] as ChatRecipient.RecipientContact
                    val intent = Intent(Intent.ACTION_VIEW);
                    // Appending the contact id to Contacts.CONTENT_URI gives that contact's own
                    // URI (id 42 becomes .../contacts/42), which ACTION_VIEW opens.
                    val contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contact.contact.contactId.toString())
                    intent.data = contactUri;
                    // The viewer starts in a fresh task, and any activities already in that task
                    // are cleared.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    holder.itemView.context.startActivity(intent)
                }
                return holder
            }

            VIEW_TYPE_RECIPIENT_NEW -> {
                val view = inflater.inflate(R.layout.item_chat_recipient_new_number, parent, false)

                val holder = SmsRecipientHolder(view)
                holder.itemView.setOnClickListener {
                    Utils.trackEvent("sms_chat_details_new_recipient_clicked")
                    // Only number rows use this holder, so the item at its position is an
                    // SmsRecipient.
                    val recipient = items[holder.adapterPosition] as ChatRecipient.SmsRecipient
                    val addToContacts = Intent(ContactsContract.Intents.Insert.ACTION);
                    // Insert.ACTION with RawContacts.CONTENT_TYPE asks the contacts app for its
                    // new-contact form, and the PHONE extra fills in the number.
                    addToContacts.type = ContactsContract.RawContacts.CONTENT_TYPE;
                    addToContacts.putExtra(ContactsContract.Intents.Insert.PHONE, recipient.address)
                    context.startActivity(addToContacts);
                }
                return holder
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Chooses the layout from the item's runtime subtype, and both onCreateViewHolder and
     * onBindViewHolder rely on this mapping.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is ChatRecipient.SmsRecipient -> VIEW_TYPE_RECIPIENT_NEW
            is ChatRecipient.RecipientContact -> VIEW_TYPE_RECIPIENT_CONTACT
        }
    }

    /**
     * Dispatches on holder type. Each holder was created for the view type of its position, so the
     * item cast matches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is ContactRecipientHolder -> bindContact(holder, item as ChatRecipient.RecipientContact)
            is SmsRecipientHolder -> bindRecipient(holder, item as ChatRecipient.SmsRecipient)
        }
    }

    /**
     * Fills in the name and address, then uses Glide to load the contact photo into a circle. When
     * the photo can't be shown, the drawable chosen below is used instead.
     */
    private fun bindContact(holder: ContactRecipientHolder, contact: ChatRecipient.RecipientContact) {
        holder.name.text = contact.contact.contactName
        holder.address.text = contact.contact.contactAddress
        // mutate gives this drawable its own state, so tinting it doesn't recolour other users of
        // the same resource.
        val personImage = ContextCompat.getDrawable(context, R.drawable.bg_sms_person)!!.mutate()

        DrawableCompat.setTintMode(personImage, PorterDuff.Mode.MULTIPLY)
        // A null address is keyed as an empty string, so it still maps to a colour.
        DrawableCompat.setTint(personImage, colorGenerator?.getColor(contact.contact.contactAddress
                ?: "")
                ?: 0x333333)

        // Initial-letter avatar when the contact has a name, tinted person image otherwise
        val error = contact.contact.contactName?.let { contactName ->
            builder.build(contactName.substring(0, 1).toUpperCase(Locale.ROOT), colorGenerator?.getColor(contactName)
                    ?: 0x333333)
        } ?: personImage.mutate().apply {
            // A contact without a name gets the person image tinted by address instead, so two
            // nameless contacts with the same address share one colour.
            DrawableCompat.setTintMode(this, PorterDuff.Mode.MULTIPLY)
            DrawableCompat.setTint(this, colorGenerator?.getColor(contact.contact.contactAddress)
                    ?: 0x333333)
        }

        // Glide shows the fallback drawable when the photo URI is null and the error drawable when
        // loading fails. Both are the same drawable here, and CircleCrop rounds a loaded photo.
        Glide
                .with(context)
                .load(contact.contact.contactPhotoUri)
                .apply(RequestOptions()
                        .error(error)
                        .fallback(error)
                        .centerCrop()
                        .transform(CircleCrop()))
                .into(holder.avatar)
    }

    /**
     * Number rows have no photo, so the avatar is always the person image tinted by the address's
     * colour.
     */
    private fun bindRecipient(holder: SmsRecipientHolder, recipient: ChatRecipient.SmsRecipient) {
        holder.address.text = recipient.address
        val personImage = ContextCompat.getDrawable(context, R.drawable.bg_sms_person)!!.mutate()

        DrawableCompat.setTintMode(personImage, PorterDuff.Mode.MULTIPLY)
        DrawableCompat.setTint(personImage, colorGenerator?.getColor(recipient.address) ?: 0x333333)

        holder.avatar.setImageDrawable(personImage)
    }

    /**
     * Each holder looks up its views once, so binding doesn't repeat findViewById for every row it
     * shows.
     */
    inner class ContactRecipientHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.chat_recipient_iv)
        val name: TextView = itemView.findViewById(R.id.chat_recipient_name_tv)
        val address: TextView = itemView.findViewById(R.id.chat_recipient_address_tv)
    }

    inner class SmsRecipientHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.chat_recipient_new_num_iv)
        val address: TextView = itemView.findViewById(R.id.chat_recipient_new_num_address_tv)
    }
}
