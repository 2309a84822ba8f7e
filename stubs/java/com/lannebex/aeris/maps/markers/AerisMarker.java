package com.lannebex.aeris.maps.markers;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.AerisLocation;
import com.lannebex.aeris.tiles.AerisPointData;

import java.util.List;

/** Stands in for the Aeris SDK's map marker: a point of a kind, with its title, snippet and record. */
public class AerisMarker {
    private final LatLng position;
    private final AerisMarkerType markerType;
    private final AerisDataJSON data;
    private String title;
    private String snippet;
    private AerisPointData pointDataType;

    public AerisMarker(AerisLocation location, AerisMarkerType markerType, AerisDataJSON data) {
        this.position = new LatLng(location.lat, location.lon);
        this.markerType = markerType;
        this.data = data;
    }

    public AerisMarkerType getMarkerType() {
        return markerType;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitleAndSnippet(String title, String snippet) {
        this.title = title;
        this.snippet = snippet;
    }

    public void setPointDataType(AerisPointData pointDataType) {
        this.pointDataType = pointDataType;
    }

    public void addMarkerToList(List<AerisMarker> markers) {
        markers.add(this);
    }

    /** Where the map shows it, with its title and snippet. */
    public MarkerOptions getMarkerOptions() {
        return new MarkerOptions().position(position).title(title).snippet(snippet);
    }
}
