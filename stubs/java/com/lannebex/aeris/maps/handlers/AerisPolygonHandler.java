package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.tiles.AerisPolygonData;

/**
 * Stands in for the Aeris SDK's handlers of the polygon overlays: their areas are shapes that the
 * SDK's map renderer draws, which is not rebuilt; their records give no markers.
 */
abstract class AerisPolygonHandler extends AerisPointHandler {
    AerisPolygonHandler(AerisMapView mapView, AerisPolygonData overlay) {
        super(mapView, overlay);
    }

    @Override
    AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        return null;
    }
}
