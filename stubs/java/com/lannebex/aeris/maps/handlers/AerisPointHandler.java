package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.communication.EndpointType;
import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.AerisResponse;
import com.lannebex.aeris.tiles.AerisOverlay;
import com.lannebex.aeris.util.WeatherUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Aeris SDK's handler of an overlay's answer: one marker per record (as the
 * subclass makes it; none for null), shown on the map view, which it holds only until the answer
 * is handled.
 */
public abstract class AerisPointHandler {
    protected final WeakReference<AerisMapView> mapView;
    protected final AerisOverlay overlay;

    public AerisPointHandler(AerisMapView mapView, AerisOverlay overlay) {
        this.mapView = new WeakReference<>(mapView);
        this.overlay = overlay;
    }

    abstract AerisMarker getMarkerFromData(AerisDataJSON dataJSON);

    public void onResult(EndpointType type, AerisResponse response) {
        handleResponse(response);
    }

    public void handleResponse(AerisResponse response) {
        AerisMapView view = mapView.get();
        if (view == null) return;
        List<AerisMarker> markers = new ArrayList<>();
        if (response.isSuccessful() && response.getError() == null && response.getListOfResponse() != null) {
            for (AerisDataJSON record : response.getListOfResponse()) {
                AerisMarker marker = getMarkerFromData(record);
                if (marker != null) marker.addMarkerToList(markers);
            }
        }
        view.displayMarkers(markers);
        mapView.clear();
    }

    /** "time, name, state", the time as "M/d/yyyy h:mm a"; a part that is null is left out. */
    String getSnippet(String dateTimeISO, String name, String state) {
        StringBuilder snippet = new StringBuilder();
        for (String part : new String[]{WeatherUtil.getFormatFromISO(dateTimeISO, "M/d/yyyy h:mm a"), name, state}) {
            if (part == null) continue;
            if (snippet.length() > 0) snippet.append(", ");
            snippet.append(part);
        }
        return snippet.toString();
    }
}
