package com.lannebex.aeris.communication.fields;

/** Stands in for the Aeris SDK's names of an observation's fields (see AerisRequest). */
public final class ObservationFields {
    public static final String FEELS_LIKE_C = "ob.feelslikeC";
    public static final String FEELS_LIKE_F = "ob.feelslikeF";
    public static final String TEMP_C = "ob.tempC";
    public static final String TEMP_F = "ob.tempF";
    public static final String WEATHER = "ob.weather";
    public static final String WEATHER_SHORT = "ob.weatherShort";
    public static final String ICON = "ob.icon";
    public static final String HUMIDITY = "ob.humidity";
    public static final String SUNRISE_ISO = "ob.sunriseISO";
    public static final String SUNSET_ISO = "ob.sunsetISO";
    public static final String PRESSURE_MB = "ob.pressureMB";

    private ObservationFields() {
    }
}
