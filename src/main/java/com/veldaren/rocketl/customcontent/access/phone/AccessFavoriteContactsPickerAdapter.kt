/*
 * Lists contacts for choosing favorites and toggles a selection mark on each tapped row. Rows show
 * a circle-cropped Glide photo or an initials drawable, with the name and phone number. Selected
 * rows get a visible check mark and a bold name. Selection is kept in each ContactDetail's
 * isSelected flag, so callers read what was picked from the list that getItems returns.
 */
package com.veldaren.rocketl.customcontent.access.phone

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.getTextInitialDrawable

class AccessFavoriteContactsPickerAdapter(
    private val contactsDetailsList: MutableList<ContactDetail>
) :
    RecyclerView.Adapter<AccessFavoriteContactsPickerAdapter.FavoriteContactsViewPickerHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FavoriteContactsViewPickerHolder {
        return FavoriteContactsViewPickerHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_access_favorite_contacts_picker, parent, false)
        )
    }

    override fun getItemCount(): Int = contactsDetailsList.size

    override fun onBindViewHolder(holder: FavoriteContactsViewPickerHolder, position: Int) {
        val contactDetail = contactsDetailsList[position]
        val name = contactDetail.name

        contactDetail.photo?.let {
            // Unlike the favorites list, the photo here is circle-cropped, and
            // getTextInitialDrawable is called with its default argument.
            val glide = Glide.with(holder.itemView.context).asBitmap().load(it)
                .apply(RequestOptions.circleCropTransform())
                .error(name.getTextInitialDrawable())
                .fallback(name.getTextInitialDrawable())
                .into(holder.ivIcon)

            if (glide == null) {
                holder.ivIcon.setImageDrawable(name.getTextInitialDrawable())
            }
        } ?: holder.ivIcon.setImageDrawable(name.getTextInitialDrawable())

        holder.tvName.text = name
        holder.tvNumber.text = contactDetail.phone

        // Both branches set visibility and typeface because holders are reused; without the else,
        // a recycled row would keep the previous contact's check mark and bold name.
        if (contactDetail.isSelected) {
            holder.ivCheckMark.visibility = View.VISIBLE
            holder.tvName.typeface = Typeface.DEFAULT_BOLD
        } else {
            holder.tvName.typeface = Typeface.DEFAULT
            holder.ivCheckMark.visibility = View.GONE
        }
        holder.itemView.setOnClickListener {
            // Toggle item select/unselect
            contactDetail.isSelected = !contactDetail.isSelected
            // Only this row is redrawn, which runs onBindViewHolder again and applies the new
            // check mark state.
            notifyItemChanged(position)
        }

    }

    class FavoriteContactsViewPickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivIcon: ImageView =
            itemView.findViewById(com.garrobex.mobile.sdk.R.id.icon)
        val ivCheckMark: ImageView =
            itemView.findViewById(R.id.check_mark)
        val tvName: TextView =
            itemView.findViewById(R.id.name)
        val tvNumber: TextView =
            itemView.findViewById(R.id.number)
    }

    /**
     * Appends to the list given at construction and redraws all rows; the isSelected flags of
     * existing items are left as they are.
     */
    fun addItems(contactDetailsList: List<ContactDetail>) {
        this.contactsDetailsList.addAll(contactDetailsList)
        notifyDataSetChanged()
    }

    fun getItems() = contactsDetailsList
}
