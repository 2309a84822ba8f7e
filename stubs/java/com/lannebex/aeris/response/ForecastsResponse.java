package com.lannebex.aeris.response;

import com.lannebex.aeris.model.ForecastPeriod;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Aeris SDK's answer for a place's forecast (see communication.AerisRequest). */
public class ForecastsResponse {
    private final List<ForecastPeriod> periods = new ArrayList<>();

    public ForecastsResponse(JSONObject json) {
        JSONArray list = json.optJSONArray("periods");
        for (int i = 0; list != null && i < list.length(); i++) {
            periods.add(new ForecastPeriod(list.optJSONObject(i)));
        }
    }

    public List<ForecastPeriod> getPeriods() {
        return periods;
    }

    public ForecastPeriod getPeriod(int index) {
        return periods.get(index);
    }
}
