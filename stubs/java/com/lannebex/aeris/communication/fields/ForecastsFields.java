package com.lannebex.aeris.communication.fields;

/** Stands in for the Aeris SDK's names of a forecast period's fields (see AerisRequest). */
public final class ForecastsFields {
    public static final String TEMP_C = "periods.tempC";
    public static final String TEMP_F = "periods.tempF";
    public static final String FEELS_LIKE_C = "periods.feelslikeC";
    public static final String FEELS_LIKE_F = "periods.feelslikeF";
    public static final String AVG_TEMP_C = "periods.avgTempC";
    public static final String AVG_TEMP_F = "periods.avgTempF";
    public static final String MAX_TEMP_C = "periods.maxTempC";
    public static final String MAX_TEMP_F = "periods.maxTempF";
    public static final String MIN_TEMP_C = "periods.minTempC";
    public static final String MIN_TEMP_F = "periods.minTempF";
    public static final String WEATHER = "periods.weather";
    public static final String ICON = "periods.icon";
    public static final String DATETIME_ISO = "periods.dateTimeISO";
    public static final String WIND_SPEED_MPH = "periods.windSpeedMPH";
    public static final String PRESSURE_MB = "periods.pressureMB";

    private ForecastsFields() {
    }
}
