package com.lannebex.aeris.model;

import org.json.JSONObject;

/** Stands in for the Aeris SDK's observation of the weather at a place (see AerisDataJSON). */
public class Observation extends AerisDataJSON {
    public Number tempC;
    public Number tempF;
    public Number feelslikeC;
    public Number feelslikeF;
    public Number humidity;
    public Number pressureMB;
    public String weather;
    public String weatherShort;
    public String icon;
    public String sunriseISO;
    public String sunsetISO;

    public Observation(JSONObject json) {
        fill(json);
    }
}
