package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.tiles.AerisPolygonData;

/**
 * Stands in for the Aeris SDK's handler of the weather warnings' areas: shapes that the SDK's map
 * renderer draws, which is not rebuilt; its records give no markers.
 */
public class AdvisoriesHandler extends AerisPointHandler {
    public AdvisoriesHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.WARNINGS);
    }

    @Override
    AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        return null;
    }
}
