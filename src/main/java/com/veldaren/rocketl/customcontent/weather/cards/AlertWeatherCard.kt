package com.veldaren.rocketl.customcontent.weather.cards

/** A weather alert for the place: its name and when it was issued. */
class AlertWeatherCard : MaterialWeatherCard() {
    var name: String? = null
    var time: String? = null
}
