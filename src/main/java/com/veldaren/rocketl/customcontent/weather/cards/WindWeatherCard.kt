package com.veldaren.rocketl.customcontent.weather.cards

/** The wind's speed and the air pressure in the coming hour, with their units. */
class WindWeatherCard : MaterialWeatherCard() {
    var speed: Float = 0f
    var speedUnits: String = ""
    var pressure: Float = 0f
    var pressureUnits: String = ""
}
