/*
 * Binds a list of hourly forecast items to RecyclerView rows that show the time, icon and
 * temperature, and keeps track of one selected row. A row's click handler moves the selected flag
 * from the previously selected item to the clicked one, then refreshes both rows. It then reports
 * the clicked temperature and position to the listener. The selection index starts at 0, so the
 * first item is treated as selected until another row is clicked.
 */
package com.veldaren.rocketl.customcontent.weather.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.weather.cards.HourlyWeatherItem

import java.text.SimpleDateFormat
import java.util.Locale

class HourlyWeatherAdapter : RecyclerView.Adapter<HourlyWeatherAdapter.HourlyWeatherViewHolder>() {
    /**
     * The Z pattern expects a numeric offset such as +0100, and a time that doesn't match makes
     * parse throw a ParseException during binding.
     */
    private val ISO_SDK = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
    /**
     * Formats the parsed instant on a 12-hour clock, for example 3:05 PM.
     */
    private val hour = SimpleDateFormat("h:mm a", Locale.getDefault())
    var hourlyForecasts: MutableList<HourlyWeatherItem> = ArrayList()
    /**
     * Index of the currently selected row; clicks compare against it and clear that item's flag.
     */
    private var selectedPosition = 0
    var onHourlyItemEvent: OnHourlyItemEvent? = null

    class HourlyWeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.hourly_forecast_item_container)
        val timeTv: TextView = itemView.findViewById(R.id.hourly_forecast_time_tv)
        val iconIv: ImageView = itemView.findViewById(R.id.hourly_forecast_icon_iv)
        val tempTv: TextView = itemView.findViewById(R.id.hourly_forecast_temp_tv)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyWeatherViewHolder {
        val view = LayoutInflater.from(LauncherApp.application)
                .inflate(R.layout.item_material_weather_hourly, parent, false)
        return HourlyWeatherViewHolder(view)
    }

    override fun getItemCount(): Int {
        return hourlyForecasts.size
    }

    override fun onBindViewHolder(holder: HourlyWeatherViewHolder, position: Int) {
        val currentWeatherItem = hourlyForecasts[position]
        holder.timeTv.text = hour.format(ISO_SDK.parse(currentWeatherItem.time))
        holder.iconIv.setImageResource(currentWeatherItem.icon)
        holder.tempTv.text = "${currentWeatherItem.temperature}${currentWeatherItem.tempUnit}"
        holder.container.isActivated = currentWeatherItem.selected
        // Clicking the row that is already selected does nothing.
        holder.container.setOnClickListener {
            if (selectedPosition != holder.adapterPosition) {
                currentWeatherItem.selected = true
                holder.container.isActivated = currentWeatherItem.selected
                notifyItemChanged(holder.adapterPosition)
                // Runs before selectedPosition is reassigned, so it clears the old row's flag
                // rather than the new one's.
                hourlyForecasts[selectedPosition].selected = false
                notifyItemChanged(selectedPosition)
                selectedPosition = holder.adapterPosition
                // The listener must be set before any click; otherwise the non-null assertion
                // throws.
                onHourlyItemEvent!!.onHourlyItemClicked(currentWeatherItem.temperature, holder.adapterPosition)
            }
        }
    }

    interface OnHourlyItemEvent {
        fun onHourlyItemClicked(temperature: Int, position: Int)
    }
}
