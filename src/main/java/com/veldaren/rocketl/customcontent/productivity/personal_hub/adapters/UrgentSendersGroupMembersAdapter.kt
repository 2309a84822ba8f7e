/*
 * Shows the members of an urgent-senders group in a RecyclerView, one row per member with an
 * avatar drawable and the email. Because it is a ListAdapter, submitting a new list makes DiffUtil
 * match old and new rows by id and redraw only those whose contents differ, so callers replace
 * whole lists rather than calling notify methods.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroupMember
import com.veldaren.rocketl.customcontent.productivity.utils.ProdUtils

class UrgentSendersGroupMembersAdapter : ListAdapter<UrgentSendersGroupMember, UrgentSendersGroupMembersAdapter.UrgentSenderGroupMembersHolder>(diffUtil) {

    companion object {
        private val diffUtil = object : DiffUtil.ItemCallback<UrgentSendersGroupMember>() {
            override fun areItemsTheSame(
                oldItem: UrgentSendersGroupMember,
                newItem: UrgentSendersGroupMember
            ): Boolean = oldItem.id == newItem.id

            // Only email is compared, so a member whose groupId alone changed counts as unchanged
            // and its row is not rebound.
            override fun areContentsTheSame(
                oldItem: UrgentSendersGroupMember,
                newItem: UrgentSendersGroupMember
            ): Boolean =
                oldItem.email == newItem.email
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UrgentSenderGroupMembersHolder =
        UrgentSenderGroupMembersHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_urgent_senders_group_members, parent, false)
        )

    /**
     * The avatar is drawn from the member's email text, so two members with the same email get the
     * same avatar.
     */
    override fun onBindViewHolder(holder: UrgentSenderGroupMembersHolder, position: Int) {
        holder.avatar.setImageDrawable(
            ProdUtils.getTextDrawable(
                getItem(position).email
            )
        )
        holder.email.text = getItem(position).email
    }

    /**
     * Returns the member at an adapter position from the currently submitted list.
     */
    fun getMember(position: Int): UrgentSendersGroupMember {
        return getItem(position)
    }

    /**
     * Looks up both child views once when the row is created, so binding only sets their contents.
     */
    class UrgentSenderGroupMembersHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_adapter_urgent_senders_list_avatar)
        val email: TextView = itemView.findViewById(R.id.tv_adapter_urgent_senders_list_email)
    }
}
