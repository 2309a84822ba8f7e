package com.lannebex.aeris.tiles;

import android.content.Context;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.Locale;

/** Stands in for the Aeris SDK's address of one frame of a tile layer over the map's visible region (see AerisAmp). */
public class BuildAnimationOverlayUrl {
    private final AerisTile tile;
    private final String time;
    private final VisibleRegion region;
    private final int width;
    private final int height;

    public BuildAnimationOverlayUrl(Context context, AerisTile tile, String time, VisibleRegion region, int width, int height) {
        this.tile = tile;
        this.time = time;
        this.region = region;
        this.width = width;
        this.height = height;
    }

    /** "south,west,north,east". */
    static String box(LatLngBounds bounds) {
        return String.format(Locale.US, "%f,%f,%f,%f", bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude);
    }

    public String build() {
        return AerisAmp.MAPS_HOST + tile.getCode() + "/" + width + "x" + height + "/" + box(region.latLngBounds) + "/" + time + ".png";
    }
}
