package com.github.matteobattilana.weather;

/** Stands in for the WeatherView library's kinds of precipitation (JitPack only, not served). */
public enum WeatherData {
    CLEAR, RAIN, SNOW
}
