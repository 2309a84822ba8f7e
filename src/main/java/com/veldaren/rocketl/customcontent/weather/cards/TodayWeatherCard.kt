package com.veldaren.rocketl.customcontent.weather.cards

/** The weather now: temperature and unit, the short description, icon, feel and humidity. */
class TodayWeatherCard : MaterialWeatherCard() {
    var temp: String = ""
    var unit: String = ""
    var status: String? = null
    var icon: Int = 0
    var feels: String = ""
    var humidity: String = ""
    var animation: Int = 0
}
