/*
 * Holds today's sunrise and sunset times, both null until set.
 */
package com.veldaren.rocketl.customcontent.weather.cards

import com.github.tianma8023.model.Time

/** Today's sunrise and sunset. */
class SunWeatherCard : MaterialWeatherCard() {
    var sunRise: Time? = null
    var sunSet: Time? = null
}
