package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's point of a record (see AerisDataJSON). */
public class AerisLocation {
    public double lat;
    public double lon;
}
