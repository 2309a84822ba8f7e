package com.lannebex.aeris.maps.markers;

/**
 * Stands in for the Aeris SDK's kinds of map markers: storm reports by their report code, tropical
 * cyclones by their category, each drawn in its own colour (a marker hue).
 */
public enum AerisMarkerType {
    REPORT_HAIL("hail", 180f), REPORT_SNOW("snow", 200f), REPORT_HIGHWIND("wind", 60f),
    REPORT_RAIN_FLOOD("flood", 120f), REPORT_TORNADO("tornado", 0f),
    TROPICAL_DEPRESSION("TD", 210f), TROPICAL_STORM("TS", 30f), HURRICANE("H", 330f);

    private final String code;
    private final float hue;

    AerisMarkerType(String code, float hue) {
        this.code = code;
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }

    /** The storm report type of the code; null for a code it does not know. */
    public static AerisMarkerType reportFromCode(String code) {
        for (AerisMarkerType type : values()) {
            if (type.name().startsWith("REPORT_") && type.code.equals(code)) return type;
        }
        return null;
    }

    /** The tropical cyclone type of a category: TD, TS, or H1 to H5 for a hurricane; null otherwise. */
    public static AerisMarkerType tropicalFromStatusCode(String category) {
        if (category == null) return null;
        if (category.equals("TD")) return TROPICAL_DEPRESSION;
        if (category.equals("TS")) return TROPICAL_STORM;
        return category.matches("H[1-5]") ? HURRICANE : null;
    }
}
