package com.veldaren.rocketl.ads;

import android.graphics.Color;

import com.veldaren.rocketl.localsearch.base.SearchFeedItem;

import org.json.JSONObject;

/**
 * A trending keyword from the ad server (ADP): sponsored or organic, with its click and
 * impression URLs and, when the server colours it, its colours.
 */
public class BuzzWordAd implements SearchFeedItem {

    /** Null when the server sends none. */
    public Integer adId;
    public String keyword;
    public String clickUrl;
    public String impressionUrl;
    public boolean isSponsored;
    /** Null when the keyword is not coloured. */
    public Integer bgColor;
    public Integer textColor;

    public BuzzWordAd(JSONObject json) {
        adId = json.has("AdId") ? json.optInt("AdId") : null;
        keyword = json.optString("Keyword");
        clickUrl = json.optString("ClickUrl");
        impressionUrl = json.optString("ImpressionUrl");
        isSponsored = json.optBoolean("Sponsored");
        bgColor = color(json.optString("BgColor", null));
        textColor = color(json.optString("TextColor", null));
    }

    private static Integer color(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
