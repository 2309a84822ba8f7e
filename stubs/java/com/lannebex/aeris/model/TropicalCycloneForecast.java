package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's forecast point of a tropical cyclone's path (see AerisDataJSON). */
public class TropicalCycloneForecast {
    public AerisLocation loc;
    public String dateTimeISO;
    public TropicalCycloneDetails details;
}
