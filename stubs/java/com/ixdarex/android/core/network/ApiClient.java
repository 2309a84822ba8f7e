package com.ixdarex.android.core.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for the GIF API client core's client: init builds it for ApiService.API_HOST with the
 * builder's key, getInstance hands it out (answers come on the main thread), and getServiceIds
 * gives the key as the calls' query.
 */
public final class ApiClient {

    private static IApiClient client;
    private static String host;
    private static String apiKey;

    private ApiClient() {
    }

    public static synchronized void init(Context context, ApiService.Builder<IApiClient> builder) {
        if (client == null || !ApiService.API_HOST.equals(host)) {
            host = ApiService.API_HOST;
            Handler main = new Handler(Looper.getMainLooper());
            client = new Retrofit.Builder()
                    .baseUrl(host)
                    .callbackExecutor(main::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(builder.service);
        }
        apiKey = builder.apiKey;
    }

    public static synchronized IApiClient getInstance(Context context) {
        return client;
    }

    public static synchronized Map<String, String> getServiceIds(Context context) {
        Map<String, String> ids = new HashMap<>();
        ids.put("key", apiKey);
        return ids;
    }
}
