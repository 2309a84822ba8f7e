package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.tiles.AerisPolygonData;

/** Stands in for the Aeris SDK's handler of the fire outlook (see AerisPolygonHandler). */
public class FireOutlookHandler extends AerisPolygonHandler {
    public FireOutlookHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.FIRE_OUTLOOK);
    }
}
