package com.veldaren.rocketl.customcontent.weather.settings;

/** A temperature unit to show the weather in ("Celsius" or "Fahrenheit"), with its icon. */
public class WeatherTemperature implements WeatherSetting {
    public final String unit;
    public final int icon;

    public WeatherTemperature(String unit, int icon) {
        this.unit = unit;
        this.icon = icon;
    }
}
