package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.tiles.AerisPolygonData;

/**
 * Stands in for the Aeris SDK's handler of the convective outlook's areas: shapes that the SDK's
 * map renderer draws, which is not rebuilt; its records give no markers.
 */
public class ConvectiveOutlookHandler extends AerisPointHandler {
    public ConvectiveOutlookHandler(AerisMapView mapView) {
        super(mapView, AerisPolygonData.CONVECTIVE_OUTLOOK);
    }

    @Override
    AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        return null;
    }
}
