package com.lannebex.aeris.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stands in for the Aeris SDK's network helpers: the JSON object at an address. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Null when it cannot be fetched or read. */
    public static JSONObject getJSON(URL url) {
        try (InputStream in = url.openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
