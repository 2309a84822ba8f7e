/*
 * Shows the controller's weather settings as plain text rows in a RecyclerView and reports row
 * clicks to a listener. The list is read from the controller on every access, so row count and
 * binding follow whatever the controller holds at that moment. Each bind marks the chosen unit and
 * place as activated by comparing the row with the controller's state.
 */
package com.veldaren.rocketl.customcontent.weather.settings

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.weather.managers.WeatherController
import com.veldaren.rocketl.util.Utils

/**
 * The weather panel's drawer: the controller's settings (headers, the temperature units, the current
 * location, the saved places and the row that adds one), the chosen unit and place marked.
 */
class WeatherSettingAdapter(private val weatherController: WeatherController?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SettingClickListener {
        fun onSettingsItemClick(setting: WeatherSetting?, position: Int)
    }

    /**
     * Clicks made before a listener is set are dropped.
     */
    private var settingClickListener: SettingClickListener? = null

    fun setSettingClickListener(listener: SettingClickListener) {
        settingClickListener = listener
    }

    /**
     * With no controller there are zero rows; the adapter keeps no list of its own.
     */
    private val settings: List<WeatherSetting> get() = weatherController?.weatherSettings ?: emptyList()

    override fun getItemCount() = settings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is one TextView built in code, so there is a single view type; 12 dp pads all
        // four sides and the gap to the icon.
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pad = Utils.convertDpToPixels(12)
            setPadding(pad, pad, pad, pad)
            compoundDrawablePadding = pad
            setBackgroundResource(R.drawable.bg_weather_setting)
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val setting = settings[position]
        val row = holder.itemView as TextView
        val context = row.context
        row.text = when (setting) {
            is SettingHeader -> setting.title
            is WeatherTemperature -> setting.unit
            is CurrentLocationWeather -> context.getString(R.string.weather_current_location)
            is WeatherPlace -> setting.`realmGet$name`()
            is AddWeather -> context.getString(R.string.weather_add_location)
            else -> ""
        }
        // Typeface, icon and activated state are set on every bind because a recycled row may last
        // have shown another kind of setting; an icon of 0 removes any icon.
        row.setTypeface(null, if (setting is SettingHeader) Typeface.BOLD else Typeface.NORMAL)
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(if (setting is WeatherTemperature) setting.icon else 0, 0, 0, 0)
        // A temperature row is active when whether it is Celsius matches the controller. For
        // example, "Fahrenheit" with isCelsius() false gives false == false, which is true. The
        // current-location row is active when no place is chosen, and a place row when its id
        // equals the chosen place's id.
        row.isActivated = when (setting) {
            is WeatherTemperature -> (setting.unit == "Celsius") == weatherController?.isCelsius()
            is CurrentLocationWeather -> weatherController?.weatherPlace == null
            is WeatherPlace -> setting.`realmGet$id`() == weatherController?.weatherPlace?.`realmGet$id`()
            else -> false
        }
        // A recycled header row may still carry a click listener, so the listener is removed.
        // Setting a listener on the other rows makes them clickable again.
        if (setting is SettingHeader) {
            row.setOnClickListener(null)
            row.isClickable = false
        } else {
            // The position is read when the row is clicked, not when it is bound, so moves made
            // since binding are followed.
            row.setOnClickListener { settingClickListener?.onSettingsItemClick(setting, holder.adapterPosition) }
        }
    }
}
