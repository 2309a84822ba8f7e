package com.veldaren.rocketl.customcontent.weather.settings;

/** The setting that shows the weather where the device is. */
public class CurrentLocationWeather implements WeatherSetting {
}
