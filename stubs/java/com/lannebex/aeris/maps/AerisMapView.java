package com.lannebex.aeris.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lannebex.aeris.maps.markers.AerisMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the Aeris SDK's map view: a Google map (Play services) on which the point handlers
 * put their markers and the lines between them. Its tile overlays and animation are the SDK's map
 * renderer, which is not rebuilt. Until the map is ready, nothing is drawn.
 */
public class AerisMapView extends MapView implements OnMapReadyCallback {
    private GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private final Map<String, List<Polyline>> lines = new HashMap<>();

    public AerisMapView(Context context) {
        super(context);
        getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
    }

    public GoogleMap getMap() {
        return map;
    }

    /** Shows these markers in place of those shown before. */
    public void displayMarkers(List<AerisMarker> shown) {
        for (Marker marker : markers) marker.remove();
        markers.clear();
        if (map == null) return;
        for (AerisMarker marker : shown) {
            MarkerOptions options = marker.getMarkerOptions();
            // a marker of no known kind keeps the default colour
            if (marker.getMarkerType() != null) options.icon(BitmapDescriptorFactory.defaultMarker(marker.getMarkerType().getHue()));
            markers.add(map.addMarker(options));
        }
    }

    /** Draws a line between two markers, kept under the id of what it belongs to. */
    public void drawLine(String id, AerisMarker from, AerisMarker to) {
        if (map == null) return;
        Polyline line = map.addPolyline(new PolylineOptions().add(from.getPosition(), to.getPosition()));
        List<Polyline> kept = lines.get(id);
        if (kept == null) lines.put(id, kept = new ArrayList<>());
        kept.add(line);
    }

    public void removePolyline(String id) {
        List<Polyline> kept = lines.remove(id);
        if (kept != null) for (Polyline line : kept) line.remove();
    }
}
