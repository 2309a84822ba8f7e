package com.lannebex.aeris.communication;

import android.os.Handler;
import android.os.Looper;

import com.lannebex.aeris.communication.parameter.LimitParameter;
import com.lannebex.aeris.communication.parameter.PlaceParameter;
import com.lannebex.aeris.communication.parameter.QueryParameter;
import com.lannebex.aeris.communication.parameter.SortParameter;
import com.lannebex.aeris.model.AerisError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the Aeris weather SDK's request (the SDK is renamed and not served): one call to an
 * endpoint's {@code closest} action for a place, made off the main thread, whose JSON answer (or
 * error) is handed back on the main thread. The API's address is a setting ({@link #API_HOST}).
 * The map overlays make requests of an endpoint's action with parameters, for the map engine to
 * send; that engine is not rebuilt, so such a request only keeps what it is made of.
 */
public final class AerisRequest {

    /** The weather API's address. */
    public static String API_HOST = "https://api.aerisapi.com/";

    public interface Listener {
        void onResponse(JSONObject response);

        void onError(AerisError error);
    }

    private final Endpoint endpoint;
    private final Action action;
    private final Map<String, String> parameters;
    private boolean debugOutput;

    public AerisRequest(Endpoint endpoint, Action action, Map<String, String> parameters) {
        this.endpoint = endpoint;
        this.action = action;
        this.parameters = parameters;
    }

    public AerisRequest(Endpoint endpoint, Action action, PlaceParameter place, LimitParameter limit, QueryParameter query, SortParameter sort) {
        this(endpoint, action, new LinkedHashMap<>());
        if (place != null) parameters.put("p", place.getLatitude() + "," + place.getLongitude());
        parameters.put("limit", limit.value);
        parameters.put("query", query.value);
        parameters.put("sort", sort.value);
    }

    public AerisRequest withDebugOutput(boolean debugOutput) {
        this.debugOutput = debugOutput;
        return this;
    }

    public static void closest(String endpoint, PlaceParameter place, Map<String, String> parameters, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                StringBuilder url = new StringBuilder(API_HOST).append(endpoint).append("/closest?p=")
                        .append(place.getLatitude()).append(',').append(place.getLongitude());
                for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                    url.append('&').append(parameter.getKey()).append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                JSONObject json = new JSONObject(body.toString("UTF-8"));
                JSONObject error = json.optJSONObject("error");
                if (!json.optBoolean("success") || error != null) {
                    AerisError failure = error == null ? new AerisError() : new AerisError(error.optString("description"), error.optString("code"));
                    main.post(() -> listener.onError(failure));
                } else {
                    main.post(() -> listener.onResponse(json));
                }
            } catch (Exception e) {
                main.post(() -> listener.onError(new AerisError(String.valueOf(e.getMessage()), "network_error")));
            }
        }).start();
    }
}
