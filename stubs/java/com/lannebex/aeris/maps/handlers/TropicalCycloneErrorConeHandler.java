package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.tiles.AerisPolygonData;

/** Stands in for the Aeris SDK's handler of the tropical cyclones' error cones (see AerisPolygonHandler). */
public class TropicalCycloneErrorConeHandler extends AerisPolygonHandler {
    public TropicalCycloneErrorConeHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.TROPICAL_CYCLONE_ERROR_CONES);
    }
}
