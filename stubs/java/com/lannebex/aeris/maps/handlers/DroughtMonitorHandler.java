package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.tiles.AerisPolygonData;

/**
 * Stands in for the Aeris SDK's handler of the drought monitor's areas: shapes that the SDK's map
 * renderer draws, which is not rebuilt; its records give no markers.
 */
public class DroughtMonitorHandler extends AerisPointHandler {
    public DroughtMonitorHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.DROUGHT_MONITOR);
    }

    @Override
    AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        return null;
    }
}
