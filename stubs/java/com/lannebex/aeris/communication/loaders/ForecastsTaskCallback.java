package com.lannebex.aeris.communication.loaders;

import com.lannebex.aeris.model.AerisError;
import com.lannebex.aeris.response.ForecastsResponse;

import java.util.List;

/** Stands in for the Aeris SDK's listener of a forecasts request (see communication.AerisRequest). */
public interface ForecastsTaskCallback {
    void onForecastsLoaded(List<ForecastsResponse> responses);

    void onForecastsFailed(AerisError error);
}
