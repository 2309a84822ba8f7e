// Stand-in for the video SDK's sender of tracking pixels: one GET each, in order, off the main
// thread; the answer is not read.
package com.garrobex.mobile.sdk;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TrackingSender {
    private final Executor executor = Executors.newSingleThreadExecutor();

    /** Sends path relative to baseUrl. */
    public void send(String baseUrl, String path) {
        send(baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path);
    }

    public void send(final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("VideoSDK", "tracking " + url, e);
                }
            }
        });
    }
}
