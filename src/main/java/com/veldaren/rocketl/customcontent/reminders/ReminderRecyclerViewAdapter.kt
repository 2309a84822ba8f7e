/*
 * Binds each reminder in the presenter's mReminders list to a row showing its text and formatted
 * date. Items and count are read live from the presenter, so the adapter keeps no copy and relies
 * on the fragment's notify calls after the list changes.
 */
package com.veldaren.rocketl.customcontent.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.tasks.ReminderPresenterImpl
import com.veldaren.rocketl.customcontent.tasks.model.Reminder

import java.text.SimpleDateFormat
import java.util.Locale

class ReminderRecyclerViewAdapter(private val presenter: ReminderPresenterImpl) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Formats as month/day/four-digit year and 24-hour hours:minutes, using the device's default
     * locale.
     */
    private val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault())

    private class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mIdView: TextView = view.findViewById(R.id.item_number)
        val mContentView: TextView = view.findViewById(R.id.content)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.fragment_taskreminder, parent, false)
        return ReminderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ReminderViewHolder instances.
        val viewHolder = holder as ReminderViewHolder
        val item = presenter.mReminders[position] as Reminder

        // The item_number view receives the reminder text, and the content view receives the date.
        viewHolder.mIdView.text = item.reminder
        viewHolder.mContentView.text = sdf.format(item.date)
    }

    /**
     * The count tracks the presenter's list at each call, so it changes as soon as that list does.
     */
    override fun getItemCount(): Int = presenter.mReminders.size
}
