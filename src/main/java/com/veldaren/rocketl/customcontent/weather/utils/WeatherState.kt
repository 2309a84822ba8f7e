package com.veldaren.rocketl.customcontent.weather.utils

import androidx.annotation.DrawableRes
import com.github.matteobattilana.weather.WeatherData

/**
 * How the weather panel shows a kind of weather: its icon and background, and the precipitation
 * drawn over it (its kind, particle speed, angle, rate and fade-out).
 */
class WeatherState(
    @DrawableRes val weatherIcon: Int,
    @DrawableRes val weatherTheme: Int,
    val precipAnimation: WeatherData,
    val precipSpeed: Int,
    val precipAngle: Int,
    val precipEmissionRate: Float,
    val precipFadeOutPercent: Float,
    /** The icon's animation (a raw resource), 0 when it has none. */
    val iconAnimation: Int = 0
)
