package com.veldaren.rocketl.customcontent.weather.settings;

/** The setting that adds a place to the saved ones. */
public class AddWeather implements WeatherSetting {
}
