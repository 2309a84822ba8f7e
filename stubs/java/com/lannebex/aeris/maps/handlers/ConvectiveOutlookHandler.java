package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.tiles.AerisPolygonData;

/** Stands in for the Aeris SDK's handler of the convective outlook (see AerisPolygonHandler). */
public class ConvectiveOutlookHandler extends AerisPolygonHandler {
    public ConvectiveOutlookHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.CONVECTIVE_OUTLOOK);
    }
}
