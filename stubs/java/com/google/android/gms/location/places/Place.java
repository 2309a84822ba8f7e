package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for a place of Google Play services' Places API (not served, and a Google service): its
 * id, name and point.
 */
public interface Place {
    String getId();

    CharSequence getName();

    LatLng getLatLng();
}
