package com.lannebex.aeris.tiles;

/** Stands in for the Aeris SDK's address of the times a tile layer has frames for (see TimeCodeResponse). */
public class BuildTileTimeURL {
    private final AerisTile tile;

    public BuildTileTimeURL(AerisTile tile) {
        this.tile = tile;
    }

    public String build() {
        return AerisAmp.MAPS_HOST + tile.getCode() + "/times.json";
    }
}
