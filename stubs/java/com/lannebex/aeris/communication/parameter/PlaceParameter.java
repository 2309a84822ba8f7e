package com.lannebex.aeris.communication.parameter;

/** Stands in for the Aeris SDK's place of a request: a point (see AerisRequest). */
public final class PlaceParameter {
    private final double latitude;
    private final double longitude;

    public PlaceParameter(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
