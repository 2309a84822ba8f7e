/*
 * Inflates a reminder row and fills in its title and time, with the time in 12- or 24-hour form
 * according to the app setting.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.settings.SettingsItemPresenter

import java.text.SimpleDateFormat
import java.util.Locale

class RemindersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun from(parent: ViewGroup): RemindersViewHolder =
                LayoutInflater.from(parent.context).inflate(com.mobi.sportshub.R.layout.item_reminder, parent, false)
                        .let { RemindersViewHolder(it) }
    }

    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * The setting is read on every bind, so a change appears on rows as they are rebound.
     * item.time is formatted as epoch milliseconds: 14:05 shows as "02:05 PM" or "14:05".
     */
    fun bind(item: Reminder) {
        itemView.findViewById<TextView>(R.id.tv_item_reminder_title).text = item.name
        itemView.findViewById<TextView>(R.id.tv_item_reminder_time).text =
            if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) timeSdf.format(
                item.time) else timeMlf.format(item.time)
    }
}
