package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.tiles.AerisPolygonData;

/** Stands in for the Aeris SDK's handler of the weather warnings (see AerisPolygonHandler). */
public class AdvisoriesHandler extends AerisPolygonHandler {
    public AdvisoriesHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.WARNINGS);
    }
}
