package com.lannebex.aeris.tiles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stands in for the Aeris SDK's static weather map client: the address of a map image of a region,
 * size and time, and the image fetched from it. The map server is a renderer that is not rebuilt;
 * its address is a setting ({@link #MAPS_HOST}).
 */
public class AerisAmp {
    /** The map server's address. */
    public static String MAPS_HOST = "https://maps.aerisapi.com/";

    private String timeOffset = "0";
    private LatLng latLng;
    private int zoom;
    private LatLngBounds boundingBox;
    private int mapWidth;
    private int mapHeight;

    /** The time of the image, as yyyyMMddkkmmss in UTC. */
    public void setTimeOffset(String timeOffset) {
        this.timeOffset = timeOffset;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setBoundingBox(LatLngBounds boundingBox) {
        this.boundingBox = boundingBox;
    }

    public void setMapWidth(int mapWidth) {
        this.mapWidth = mapWidth;
    }

    public void setMapHeight(int mapHeight) {
        this.mapHeight = mapHeight;
    }

    public String buildStaticMapUrlWithBoundingBox() {
        return MAPS_HOST + mapWidth + "x" + mapHeight + "/" + BuildAnimationOverlayUrl.box(boundingBox) + "/" + timeOffset + ".png";
    }

    public Bitmap getBitmapFromAMP(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
