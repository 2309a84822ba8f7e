package com.google.android.gms.awareness;

import android.content.Context;

import com.google.android.gms.awareness.snapshot.WeatherResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;

/**
 * Stands in for Google Play services' Awareness API (play-services-awareness is not served; the weather
 * snapshot is Google's service and is not rebuilt). Its entry in a client is Play services' location
 * API, which the same client connects; a snapshot answers that the Awareness service is not there.
 */
public final class Awareness {
    public static final Api<Api.ApiOptions.NoOptions> API = LocationServices.API;

    public static final SnapshotApi SnapshotApi = new SnapshotApi() {
        @Override
        public PendingResult<WeatherResult> getWeather(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new WeatherResult(new Status(CommonStatusCodes.API_NOT_CONNECTED), null));
        }
    };

    private Awareness() {
    }

    public static SnapshotClient getSnapshotClient(Context context) {
        return new SnapshotClient();
    }
}
