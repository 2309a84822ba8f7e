package com.lannebex.aeris.tiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the Aeris SDK's answer of a tile layer's frame times (see BuildTileTimeURL): {"files": [{"time": ...}]}. */
public class TimeCodeResponse {
    public final List<TimeFile> files = new ArrayList<>();

    public static class TimeFile {
        public String time;
    }

    /** An answer that cannot be read gives no frames. */
    public static TimeCodeResponse convertFromString(String json) {
        TimeCodeResponse response = new TimeCodeResponse();
        try {
            JSONArray files = new JSONObject(json).getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                TimeFile file = new TimeFile();
                file.time = files.getJSONObject(i).getString("time");
                response.files.add(file);
            }
        } catch (JSONException e) {
            response.files.clear();
        }
        return response;
    }
}
