package com.lannebex.aeris.tiles;

/** Stands in for the Aeris SDK's tile layer of the map, named by its code on the map server (see AerisAmp). */
public final class AerisTile {
    private final String code;

    public AerisTile(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
