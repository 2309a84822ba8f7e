package com.veldaren.rocketl.customcontent.weather.cards

/** One hour of the hourly card: its time (ISO), icon and temperature in the chosen unit, and whether it is the one picked. */
class HourlyWeatherItem {
    var time: String? = null
    var icon: Int = 0
    var temperature: Int = 0
    var isCelsius = false
    var tempUnit: String = ""
    var selected = false
}
