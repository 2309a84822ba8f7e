package com.veldaren.rocketl.customcontent.weather.settings;

/** A heading over a group of weather settings. */
public class SettingHeader implements WeatherSetting {
    public final String title;

    public SettingHeader(String title) {
        this.title = title;
    }
}
