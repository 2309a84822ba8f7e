package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's observed point of a tropical cyclone's path (see AerisDataJSON). */
public class TropicalCycloneTrack {
    public AerisLocation loc;
    public String dateTimeISO;
    public TropicalCycloneDetails details;
}
