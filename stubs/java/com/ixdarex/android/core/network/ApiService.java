package com.ixdarex.android.core.network;

import android.content.Context;

/**
 * Stand-in for the GIF API client core (renamed com.ixdarex), which is not to be had: the settings
 * of its client. API_HOST, the GIF API's address, is a setting (a test points it at a local GIF
 * server); the builder carries the key that each call sends.
 */
public final class ApiService {

    public static String API_HOST = "https://gifs.example/v1/";

    private ApiService() {
    }

    public static final class Builder<T> {
        final Class<T> service;
        String apiKey;

        public Builder(Context context, Class<T> service) {
            this.service = service;
        }

        public Builder<T> apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }
    }
}
