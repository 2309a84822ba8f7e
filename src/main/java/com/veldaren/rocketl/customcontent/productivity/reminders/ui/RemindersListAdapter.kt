/*
 * Shows reminders from a paged list and opens the detail screen for a tapped row. DiffCallback
 * matches rows by id and redraws a row only when its reminder is no longer equal.
 * RemindersViewHolder draws each row.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail.ReminderDetailActivity
import com.veldaren.rocketl.util.Utils

import java.util.HashMap

class RemindersListAdapter : PagedListAdapter<Reminder, RemindersViewHolder>(DiffCallback) {
    companion object DiffCallback : DiffUtil.ItemCallback<Reminder>() {
        override fun areItemsTheSame(oldItem: Reminder, newItem: Reminder): Boolean =
                oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Reminder, newItem: Reminder): Boolean =
                oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindersViewHolder {
        val holder =  RemindersViewHolder.from(parent)
        // The listener is attached once per holder, not once per bind. The row is looked up at tap
        // time, so a reused holder opens whichever reminder it currently shows.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val position = holder.bindingAdapterPosition
                // NO_POSITION means the holder has no adapter position, for example while it is
                // being removed, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) return
                // getItem returns null for a placeholder whose page is not loaded yet, and such
                // taps do nothing.
                getItem(position)?.let {
                    val statisticsMap = HashMap<String, String>()
                    statisticsMap["reminder_name"] = it.name

                    Utils.trackEvent("reminder_clicked", null, statisticsMap, false)

                    val context = parent.context
                    // The detail screen receives only the id, under "reminder_id_extra".
                    val intent = Intent(parent.context, ReminderDetailActivity::class.java).apply {
                        putExtra("reminder_id_extra", it.id)
                    }
                    context.startActivity(intent)
                }

            }
        })
        return holder
    }

    override fun onBindViewHolder(holder: RemindersViewHolder, position: Int) {
        // A null placeholder leaves the holder showing whatever it was last bound to.
        getItem(position)?.let { holder.bind(it) }
    }
}
