/*
 * A card model holding hourly forecast items, along with their unit label and a Celsius flag.
 */
package com.veldaren.rocketl.customcontent.weather.cards

import java.util.ArrayList

class HourlyWeatherCard : MaterialWeatherCard() {
    var forecasts: MutableList<HourlyWeatherItem> = ArrayList()
        set
    var tempUnit: String = ""
        set
    var isCelsius = false
}
