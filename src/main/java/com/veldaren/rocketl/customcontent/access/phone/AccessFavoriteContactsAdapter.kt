/*
 * Shows favorite contacts in a RecyclerView, one row for each ContactDetail in the list it is
 * given. Each row shows the contact's photo loaded through Glide, or an initials drawable when
 * there is no photo or loading fails, plus the name and phone number. Taps on call and message
 * pass the phone number to OnContactsItemClickListener, and a tap on remove passes the contact and
 * its position. addItems and clear change the list held by the adapter and redraw every row.
 */
package com.veldaren.rocketl.customcontent.access.phone

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.getTextInitialDrawable

class AccessFavoriteContactsAdapter(
    private val contactsDetailsList: MutableList<ContactDetail>,
    private val contactsItemClickListener: OnContactsItemClickListener) :
    RecyclerView.Adapter<AccessFavoriteContactsAdapter.FavoriteContactsViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteContactsViewHolder {
        return FavoriteContactsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_access_favorite_contacts, parent, false)
        )
    }

    override fun getItemCount(): Int = contactsDetailsList.size

    override fun onBindViewHolder(holder: FavoriteContactsViewHolder, position: Int) {
        val contactDetail = contactsDetailsList[position]
        val name = contactDetail.name

        val generator = ColorGenerator.MATERIAL
        // A random Material colour is picked on each bind, so a row's background can change
        // whenever it is bound again.
        holder.ivIcon.setBackgroundColor(generator.randomColor)
        // When photo is null the elvis branch sets the initials drawable at once; otherwise Glide
        // loads the photo and shows the initials drawable on error or when the loaded model is
        // null.
        contactDetail.photo?.let {
            val glide =
                Glide.with(holder.itemView.context).asBitmap().load(it).error(
                    name.getTextInitialDrawable(
                        false
                    )
                )
                    .fallback(
                        name.getTextInitialDrawable(
                            false
                        )
                    )
                    .into(holder.ivIcon)

            if (glide == null) {
                holder.ivIcon.setImageDrawable(name.getTextInitialDrawable(false))
            }
        } ?: holder.ivIcon.setImageDrawable(name.getTextInitialDrawable(false))
        holder.tvName.text = name
        holder.tvNumber.text = contactDetail.phone

        holder.ibCall.setOnClickListener {
            contactsItemClickListener.onCallClick(contactDetail.phone)
        }
        holder.ibMessage.setOnClickListener {
            contactsItemClickListener.onMessageClick(contactDetail.phone)
        }
        holder.ibRemoveFavorite.setOnClickListener {
            // The position passed is the one captured when this row was bound.
            contactsItemClickListener.onRemoveFavoriteClick(contactDetail, position)
        }

    }

    class FavoriteContactsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The icon is found by an id from com.garrobex.mobile.sdk.R, so the row layout must declare
         * that id.
         */
        val ivIcon: ImageView =
            itemView.findViewById(com.garrobex.mobile.sdk.R.id.icon)
        val ibCall: ImageView =
            itemView.findViewById(R.id.call)
        val ibMessage: ImageView =
            itemView.findViewById(R.id.message)
        val ibRemoveFavorite: ImageView =
            itemView.findViewById(R.id.remove_favorite)
        val tvName: TextView =
            itemView.findViewById(R.id.name)
        val tvNumber: TextView =
            itemView.findViewById(R.id.number)

    }

    /**
     * Appends without removing duplicates and redraws all rows; the list passed to the constructor
     * is the one changed, so any other reference to it sees the new items.
     */
    fun addItems(contactDetailsList: List<ContactDetail>) {
        this.contactsDetailsList.addAll(contactDetailsList)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it skip the notify calls and are
     * not redrawn until something else triggers a redraw.
     */
    fun getItems() = contactsDetailsList

    fun clear() {
        contactsDetailsList.clear()
        notifyDataSetChanged()
    }

    interface OnContactsItemClickListener {
        fun onCallClick(number: String)
        fun onMessageClick(number: String)
        fun onRemoveFavoriteClick(contactDetail: ContactDetail, pos: Int)
    }
}
