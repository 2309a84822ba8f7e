package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's state of a tropical cyclone at a point of its path. */
public class TropicalCycloneDetails {
    public String stormName;
    /** The storm's category, such as TD, TS or H1 to H5. */
    public String stormCat;
    public Number windSpeedMPH;
}
