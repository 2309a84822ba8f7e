/*
 * Shows blocked SMS threads in a paged RecyclerView, with each row holding an avatar, a sender
 * label, the message snippet and an unblock button. onCreateViewHolder wires the button once per
 * holder. onBindViewHolder fills the row from the SMSThread at that position and takes the context
 * as the ContactBlockingListener that receives the clicked address. Rows count as the same item by
 * thread id, and are redrawn when the whole SMSThread differs by equality.
 */
package com.veldaren.rocketl.customcontent.sms.contactblocking

import android.content.Context
import android.graphics.PorterDuff
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import java.util.Locale

class ContactBlockingAdapter(private val context: Context) :
    PagedListAdapter<SMSThread, RecyclerView.ViewHolder>(DIFF_CALLBACK)  {

    private var listener: ContactBlockingListener? = null

    private val layoutInflater = LayoutInflater.from(context)

    private val colorGenerator = ColorGenerator.MATERIAL

    /**
     * Builds round letter avatars with no border, and is reused for every row whose thread has a
     * contact name.
     */
    private val builder: TextDrawable.IBuilder = TextDrawable.builder()
        .beginConfig()
        .withBorder(0)
        .endConfig()
        .round()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = BlockedHolder(layoutInflater.inflate(R.layout.item_blocked_contact, parent, false))
        holder.unblockBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The position is read at click time rather than captured at creation, so a row
                // moved by a list update still reports its current item. A missing item, a null
                // address or an unset listener makes the click do nothing.
                getItem(holder.adapterPosition)?.address?.let { listener?.onContactClicked(it) }
            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The hosting context must implement ContactBlockingListener, or this cast throws
        // ClassCastException on the first bind.
        listener = context as ContactBlockingListener
        if (holder is BlockedHolder) {
            val item = getItem(i)

            val contactName = item?.contactName
            // A null item or address becomes an empty string, so formatting and colour generation
            // still receive a non-null value.
            val address = item?.address ?: ""
            // formatNumber can return null when the number can't be formatted, and getSenderName
            // then falls back to the thread's raw address.
            val formattedAddress = PhoneNumberUtils.formatNumber(
                address,
                Locale.getDefault().country
            )
            val sender = item?.let { getSenderName(it, contactName, formattedAddress) }
            // With a name, the avatar is its first letter upper-cased on a colour derived from the
            // name, so the same name always gets the same colour. Without one, a person drawable
            // is tinted by a colour derived from the address.
            val profilePlaceholder = if (null != contactName) {
                builder.build(contactName.substring(0, 1).toUpperCase(), colorGenerator.getColor(contactName))
            } else {
                val contactAvatar =
                    ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_sms_person)
                // mutate() gives this row its own drawable state, so the tint does not carry over
                // to other views using the same resource.
                val drawable = contactAvatar!!.mutate()
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY)
                DrawableCompat.setTint(drawable, colorGenerator.getColor(address))
                drawable
            }


            holder.avatarIv.setImageDrawable(profilePlaceholder)
            holder.senderTv.text = sender
            holder.snippetTv.text = item?.msg ?: ""

        }
    }

    /**
     * Picks the label in this order: contact name, then formatted number, then the raw address.
     * For example, a thread with no name whose number could not be formatted shows its address
     * unchanged.
     */
    private fun getSenderName(thread: SMSThread, contactName: String?, formattedNumber: String?): String? {
        return when {
            contactName != null -> contactName
            formattedNumber != null -> formattedNumber
            else -> thread.address
        }
    }

    private class BlockedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val avatarIv: ImageView = itemView.findViewById(R.id.blocked_avatar)
        val senderTv: TextView = itemView.findViewById(R.id.blocked_sender)
        val snippetTv: TextView = itemView.findViewById(R.id.blocked_snippet)
        val unblockBtn: Button = itemView.findViewById(R.id.unblock_btn)

    }

    companion object {
        /**
         * Rows are the same thread when their ids match, and a bound row is refreshed only when
         * the two SMSThread values are not equal.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SMSThread>() {
            override fun areItemsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return oldItem.id.equals(newItem.id)
            }

            override fun areContentsTheSame(oldItem: SMSThread, newItem: SMSThread): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Receives the address of the row whose unblock button was pressed.
     */
    interface ContactBlockingListener {
        fun onContactClicked(address: String)
    }

}
