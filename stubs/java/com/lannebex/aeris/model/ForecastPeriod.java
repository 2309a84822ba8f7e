package com.lannebex.aeris.model;

import org.json.JSONObject;

/** Stands in for the Aeris SDK's forecast period, an hour or a day (see AerisDataJSON). */
public class ForecastPeriod extends AerisDataJSON {
    public Number tempC;
    public Number tempF;
    public Number feelslikeC;
    public Number feelslikeF;
    public Number avgTempC;
    public Number avgTempF;
    public Number maxTempC;
    public Number maxTempF;
    public Number minTempC;
    public Number minTempF;
    public Number windSpeedMPH;
    public Number pressureMB;
    public String weather;
    public String icon;
    public String dateTimeISO;

    public ForecastPeriod(JSONObject json) {
        fill(json);
    }
}
