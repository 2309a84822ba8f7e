package com.google.android.gms.awareness;

import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

/** Stands in for the Awareness API's snapshots (see Awareness): the weather where the device is. */
public interface SnapshotApi {
    PendingResult<WeatherResult> getWeather(GoogleApiClient client);
}
