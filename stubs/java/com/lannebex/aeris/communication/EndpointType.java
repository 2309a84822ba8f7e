package com.lannebex.aeris.communication;

/** Stands in for the Aeris SDK's endpoints of the map overlays (see AerisRequest), each with its path. */
public enum EndpointType {
    ADVISORIES("advisories"), CONVECTIVE_OUTLOOK("convective/outlook"), DROUGHTS_MONITOR("droughts/monitor"),
    FIRES_OUTLOOK("fires/outlook"), TROPICAL_CYCLONES("tropicalcyclones"), STORM_REPORTS("stormreports");

    private final String path;

    EndpointType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
