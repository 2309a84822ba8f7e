package com.lannebex.aeris.communication.loaders;

import android.content.Context;

import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.parameter.PlaceParameter;
import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.response.ObservationResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stands in for the Aeris SDK's observations request: the observation closest to a place (see AerisRequest). */
public class ObservationsTask {
    private final ObservationsTaskCallback callback;

    public ObservationsTask(Context context, ObservationsTaskCallback callback) {
        this.callback = callback;
    }

    public void requestClosest(PlaceParameter place, Map<String, String> parameters) {
        AerisRequest.closest("observations", place, parameters, new AerisRequest.Listener() {
            @Override
            public void onResponse(JSONObject json) {
                List<ObservationResponse> responses = new ArrayList<>();
                JSONArray list = json.optJSONArray("response");
                if (list == null) responses.add(new ObservationResponse(json.optJSONObject("response")));
                for (int i = 0; list != null && i < list.length(); i++) responses.add(new ObservationResponse(list.optJSONObject(i)));
                callback.onObservationsLoaded(responses);
            }

            @Override
            public void onError(AerisError error) {
                callback.onObservationsFailed(error);
            }
        });
    }
}
