/*
 * Turns a weather icon file name into one of seven kinds of weather, then gives that kind's icon,
 * background, line of text and precipitation to animate. Each public lookup runs kind() again on
 * the name. kind() looks the name up in NAMES, and if that fails tries it again without a trailing
 * "n" as a night variant. getWeather also picks particle settings from the kind's precipitation,
 * so kinds that share a precipitation also share their particles.
 */
package com.veldaren.rocketl.customcontent.weather.managers

import com.github.matteobattilana.weather.WeatherData
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.weather.utils.WeatherState

/**
 * Reads the weather API's icon name (for example "pcloudy.png", or "sunnyn.png" at night) as a kind
 * of weather, and gives how the panel shows it.
 */
class WeatherStateController {

    /**
     * Each kind holds drawable ids for its icon and background, its text and the precipitation
     * drawn over it; FOG borrows the cloudy background, and STORM draws rain.
     */
    private enum class Kind(val icon: Int, val theme: Int, val flavor: String, val precipitation: WeatherData) {
        CLEAR(R.drawable.weather_icon_clear, R.drawable.weather_theme_clear, "Clear skies ahead", WeatherData.CLEAR),
        NIGHT(R.drawable.weather_icon_night, R.drawable.weather_theme_night, "A calm night", WeatherData.CLEAR),
        CLOUDY(R.drawable.weather_icon_cloudy, R.drawable.weather_theme_cloudy, "Clouds are rolling in", WeatherData.CLEAR),
        FOG(R.drawable.weather_icon_fog, R.drawable.weather_theme_cloudy, "Hard to see far today", WeatherData.CLEAR),
        RAIN(R.drawable.weather_icon_rain, R.drawable.weather_theme_rain, "Don't forget an umbrella", WeatherData.RAIN),
        SNOW(R.drawable.weather_icon_snow, R.drawable.weather_theme_snow, "Bundle up, it's snowing", WeatherData.SNOW),
        STORM(R.drawable.weather_icon_storm, R.drawable.weather_theme_storm, "Storms around, stay safe", WeatherData.RAIN)
    }

    companion object {
        /**
         * Keys are lower-case names without their extension, and several API names map to the same
         * kind.
         */
        private val NAMES = mapOf(
            "sunny" to Kind.CLEAR, "clear" to Kind.CLEAR, "fair" to Kind.CLEAR, "hot" to Kind.CLEAR, "cold" to Kind.CLEAR,
            "pcloudy" to Kind.CLOUDY, "mcloudy" to Kind.CLOUDY, "cloudy" to Kind.CLOUDY, "wind" to Kind.CLOUDY,
            "fog" to Kind.FOG, "hazy" to Kind.FOG, "smoke" to Kind.FOG, "dust" to Kind.FOG,
            "drizzle" to Kind.RAIN, "rain" to Kind.RAIN, "showers" to Kind.RAIN, "sleet" to Kind.RAIN, "freezingrain" to Kind.RAIN,
            "snow" to Kind.SNOW, "flurries" to Kind.SNOW, "rainandsnow" to Kind.SNOW, "blizzard" to Kind.SNOW,
            "tstorm" to Kind.STORM, "tstorms" to Kind.STORM)

        /** The kind named by the icon; a night variant (a trailing "n") of clear weather is the night; unknown is cloudy. */
        private fun kind(icon: String?): Kind {
            // The name is cut at the first dot and lower-cased, so "PCloudy.PNG" becomes
            // "pcloudy"; a name with no dot is kept whole.
            val name = icon.orEmpty().substringBefore('.').lowercase()
            // The exact name is tried first so that names ending in "n" stay as they are: "rain"
            // gives RAIN, whereas stripping first would give "rai" and fall through to CLOUDY.
            NAMES[name]?.let { return it }
            // For "sunnyn.png", "sunnyn" is not a key but "sunny" is, giving CLEAR and then NIGHT;
            // "rainn" gives RAIN, because only clear weather has a night kind. A null icon or an
            // unknown name ends here as CLOUDY.
            val day = NAMES[name.removeSuffix("n")] ?: return Kind.CLOUDY
            return if (day == Kind.CLEAR) Kind.NIGHT else day
        }

        fun getWeather(icon: String?): WeatherState {
            val kind = kind(icon)
            // Rain and storms get the first settings. Snow is slower (250 against 650), at angle
            // 20 rather than -3, and at emission rate 15 rather than 100. Every other kind gets
            // CLEAR with all zeros; no kind sets an icon animation.
            return when (kind.precipitation) {
                WeatherData.RAIN -> WeatherState(kind.icon, kind.theme, WeatherData.RAIN, 650, -3, 100f, 0.8f)
                WeatherData.SNOW -> WeatherState(kind.icon, kind.theme, WeatherData.SNOW, 250, 20, 15f, 1f)
                else -> WeatherState(kind.icon, kind.theme, WeatherData.CLEAR, 0, 0, 0f, 0f)
            }
        }

        fun getWeatherIcon(icon: String?): Int = kind(icon).icon

        fun getWeatherTheme(icon: String?): Int = kind(icon).theme

        fun getWeatherFlavorText(icon: String?): String = kind(icon).flavor

        fun getPrecipitationAnimation(icon: String?): WeatherData = kind(icon).precipitation
    }
}
