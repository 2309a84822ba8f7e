package com.lannebex.aeris.communication;

/** Stands in for the Aeris SDK's request filters (see AerisRequest): the ones the app and the map overlays name. */
public enum Filter {
    DAY_ONE("1day"), GEO_POLY("geopoly");

    private final String code;

    Filter(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
