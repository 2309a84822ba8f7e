package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.tiles.AerisPolygonData;

/** Stands in for the Aeris SDK's handler of the drought monitor (see AerisPolygonHandler). */
public class DroughtMonitorHandler extends AerisPolygonHandler {
    public DroughtMonitorHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.DROUGHT_MONITOR);
    }
}
