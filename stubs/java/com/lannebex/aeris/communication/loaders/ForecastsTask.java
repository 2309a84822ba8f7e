package com.lannebex.aeris.communication.loaders;

import android.content.Context;

import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.parameter.PlaceParameter;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.response.ForecastsResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stands in for the Aeris SDK's forecasts request: the forecast closest to a place (see AerisRequest). */
public class ForecastsTask {
    private final ForecastsTaskCallback callback;

    public ForecastsTask(Context context, ForecastsTaskCallback callback) {
        this.callback = callback;
    }

    public void requestClosest(PlaceParameter place, Map<String, String> parameters) {
        AerisRequest.closest("forecasts", place, parameters, new AerisRequest.Listener() {
            @Override
            public void onResponse(JSONObject json) {
                List<ForecastsResponse> responses = new ArrayList<>();
                JSONArray list = json.optJSONArray("response");
                for (int i = 0; list != null && i < list.length(); i++) responses.add(new ForecastsResponse(list.optJSONObject(i)));
                callback.onForecastsLoaded(responses);
            }

            @Override
            public void onError(AerisError error) {
                callback.onForecastsFailed(error);
            }
        });
    }
}
