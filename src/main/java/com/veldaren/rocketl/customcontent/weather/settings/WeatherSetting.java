package com.veldaren.rocketl.customcontent.weather.settings;

/**
 * A row of the weather panel's settings list: a header, a temperature unit, the current location, a
 * saved place, or the row that adds a place.
 */
public interface WeatherSetting {
}
