/*
 * Lists blocked senders in a RecyclerView and lets the user unblock one through its delete icon.
 * Rows are diffed by sender address through ListAdapter, so the list changes only when a new list
 * is submitted. The click handler is attached once per view holder in onCreateViewHolder and looks
 * up the item by the holder's current position, so it follows the row after reuse or shifts.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseViewHolder
import com.veldaren.rocketl.customcontent.productivity.email.ui.inbox.InboxViewModel
import com.veldaren.rocketl.customcontent.productivity.email.vo.BlockedEmail
import com.veldaren.rocketl.databinding.ItemBlockedSenderBinding
import com.veldaren.rocketl.util.Utils

class EmailUnblockAdapter(val viewModel: InboxViewModel) :
    ListAdapter<BlockedEmail, BaseViewHolder>(
        DIFF_UTILS
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_blocked_sender, parent, false)
        val senderViewHolder = BlockedSenderViewHolder(itemView)
        senderViewHolder.binding.icDelete.setOnClickListener {
            try {
                // adapterPosition is -1 while the row is being removed or not yet laid out;
                // getItem then throws, and the catch below only prints the stack trace.
                val blockedEmail = getItem(senderViewHolder.adapterPosition)
                // The view model performs the unblock; the row disappears only once a new list
                // reaches this adapter through submitList.
                viewModel.unBlockSender(blockedEmail)
                val params = HashMap<String, String>()
                params.put("source", "ic_delete_clicked")
                Utils.trackEvent("unblock_email_account_clicked", null, params, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return senderViewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is BlockedSenderViewHolder) {
            holder.binding.tvItemBlockedSender.text = getItem(position).emailSender
        }
    }

    inner class BlockedSenderViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val binding = ItemBlockedSenderBinding.bind(itemView)
    }

    companion object{
        /**
         * Both callbacks compare only emailSender, so two entries with the same sender count as
         * the same item with unchanged contents.
         */
        private val DIFF_UTILS = object : DiffUtil.ItemCallback<BlockedEmail>() {
            override fun areItemsTheSame(oldItem: BlockedEmail, newItem: BlockedEmail) =
                oldItem.emailSender == newItem.emailSender

            override fun areContentsTheSame(oldItem: BlockedEmail, newItem: BlockedEmail) =
                oldItem.emailSender == newItem.emailSender
        }
    }

}
