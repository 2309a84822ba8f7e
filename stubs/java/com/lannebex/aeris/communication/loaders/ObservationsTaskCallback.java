package com.lannebex.aeris.communication.loaders;

import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.response.ObservationResponse;

import java.util.List;

/** Stands in for the Aeris SDK's listener of an observations request (see communication.AerisRequest). */
public interface ObservationsTaskCallback {
    void onObservationsLoaded(List<ObservationResponse> responses);

    void onObservationsFailed(AerisError error);
}
