/*
 * Displays the pending MMS attachments of an SMS reply screen as image thumbnails in a
 * RecyclerView. The fragment's attachment map is the only data store. The item count and each
 * bound position read the map's values in iteration order, so the adapter must be notified
 * whenever the map changes. Pressing a thumbnail's close button passes the attachment and its
 * position to onAttachmentListener, and the adapter itself removes nothing.
 */
package com.veldaren.rocketl.customcontent.sms.chat

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.model.MmsAttachment
import kotlinx.android.synthetic.main.item_mms_attachment.view.*
import java.io.File

class MmsAttachmentAdapter(val replyFragment: SMSReplyFragment) :
        RecyclerView.Adapter<MmsAttachmentAdapter.AttachmentHolder>() {

    private val inflater = LayoutInflater.from(replyFragment.activity)

    var onAttachmentListener: OnAttachmentListener? = null

    interface OnAttachmentListener {
        fun onClear(attachment: MmsAttachment, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentHolder {
        val view = inflater.inflate(R.layout.item_mms_attachment, parent, false)
        val holder = AttachmentHolder(view)
        holder.itemView.imageView.setOnClickListener {
            val position = holder.adapterPosition
            val attachments = replyFragment.getAttachments().values.toTypedArray()

            val item = attachments[position]
        }
        holder.itemView.closeButton.setOnClickListener {
            val position = holder.adapterPosition
            // adapterPosition is NO_POSITION while the holder is not bound to a current item, such
            // as during a removal, and indexing the array with it would fail.
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val attachments = replyFragment.getAttachments().values.toTypedArray()
            val item = attachments[position]
            // Call the back listener to clear
            onAttachmentListener?.onClear(item, position)
        }
        return holder
    }

    override fun getItemCount() = replyFragment.getAttachments().size

    override fun onBindViewHolder(holder: AttachmentHolder, position: Int) {
        val attachments = replyFragment.getAttachments().values.toTypedArray()
        val item = attachments[position]
        // GIF attachments load from the attachment's file property, and every other type loads
        // from a file Uri built on fileName.
        if (item.mediaType == "image/gif") {
            Glide.with(replyFragment).load(item.file).into(holder.itemView.imageView)
        } else {
            Glide.with(replyFragment).load(Uri.fromFile(File(item.fileName)))
                    .into(holder.itemView.imageView)
        }

    }

    @Suppress("MemberVisibilityCanBePrivate")
    class AttachmentHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
