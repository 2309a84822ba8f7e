package com.lannebex.aeris.response;

import com.lannebex.aeris.model.Observation;

import org.json.JSONObject;

/** Stands in for the Aeris SDK's answer for a place's observation (see communication.AerisRequest). */
public class ObservationResponse {
    private final Observation observation;

    public ObservationResponse(JSONObject json) {
        observation = new Observation(json.optJSONObject("ob") == null ? new JSONObject() : json.optJSONObject("ob"));
    }

    public Observation getObservation() {
        return observation;
    }
}
