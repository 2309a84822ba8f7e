/*
 * A card model holding forecast periods, the temperature unit label and a Celsius flag.
 */
package com.veldaren.rocketl.customcontent.weather.cards

import com.lannebex.aeris.model.ForecastPeriod

import java.util.ArrayList

class ForecastWeatherCard : MaterialWeatherCard() {
    var forecasts: List<ForecastPeriod> = ArrayList()
    var tempUnit: String = ""
    var isCelsius = false
}
