/*
 * Draws tropical cyclones as chains of markers joined by lines, one chain per storm.
 * handleResponse walks each storm's observed track points in order, then its forecast points,
 * turning each into a marker with the track or forecast overload and linking it to the previous
 * marker under the storm's id. Because lastMarker carries over from track to forecast, the first
 * forecast point is joined to the last observed one. All markers from all storms go to the map in
 * one displayMarkers call, after which the map reference is cleared.
 */
package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.communication.EndpointType;
import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.maps.markers.AerisMarkerType;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.AerisLocation;
import com.lannebex.aeris.model.AerisResponse;
import com.lannebex.aeris.model.TropicalCycloneForecast;
import com.lannebex.aeris.model.TropicalCycloneTrack;
import com.lannebex.aeris.tiles.AerisPointData;
import com.lannebex.aeris.util.WeatherUtil;

import java.util.ArrayList;

public class TropicalPointHandler extends AerisPointHandler {

    public TropicalPointHandler(AerisMapView mapView) {
        super(mapView, AerisPointData.TROPICAL_CYCLONES);
    }

    /**
     * Every endpoint type is handled the same way.
     */
    @Override
    public void onResult(EndpointType type, AerisResponse response) {
        handleResponse(response);
    }

    @Override
    public void handleResponse(AerisResponse response) {
        // With no map left there is nothing to draw on, so the reference is just cleared.
        if (mapView.get() == null) {
            mapView.clear();
            return;
        }

        ArrayList<AerisMarker> markers = new ArrayList<>();
        if (response.isSuccessful() && response.getError() == null && response.getListOfResponse() != null) {
            for (AerisDataJSON dataJSON : response.getListOfResponse()) {
                // Any line already drawn for this storm is removed first so a repeated response
                // does not stack duplicate paths.
                mapView.get().removePolyline(dataJSON.id);
                AerisMarker lastMarker = null;
                // Track points are taken in list order, so that order decides how the connecting
                // lines run.
                for (TropicalCycloneTrack tropicalCycloneTrack : dataJSON.track) {
                    AerisMarker marker = getMarkerFromData(dataJSON, tropicalCycloneTrack);

                    if (marker != null) {
                        marker.addMarkerToList(markers);

                        if (lastMarker != null) {
                            mapView.get().drawLine(dataJSON.id, lastMarker, marker);
                        }

                        lastMarker = marker;
                    }
                }

                // Forecast points are optional; without them the chain ends at the last track
                // point.
                if (dataJSON.forecastTropical != null) {
                    for (TropicalCycloneForecast tropicalCycloneForecast : dataJSON.forecastTropical) {
                        AerisMarker marker = getForecastMarkerFromData(tropicalCycloneForecast, tropicalCycloneForecast.loc);

                        if (marker != null) {
                            marker.addMarkerToList(markers);

                            if (lastMarker != null) {
                                mapView.get().drawLine(dataJSON.id, lastMarker, marker);
                            }

                            lastMarker = marker;
                        }
                    }
                }
            }
        }

        // A failed or empty response still reaches here and displays an empty list.
        mapView.get().displayMarkers(markers);
        mapView.clear();
    }

    @Override
    public AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        return null;
    }

    public AerisMarker getMarkerFromData(AerisDataJSON id, TropicalCycloneTrack trackRecord) {
        // Storm category picks the marker icon and the whole storm record is attached as the
        // marker's data.
        AerisMarker marker = new AerisMarker(trackRecord.loc, AerisMarkerType.tropicalFromStatusCode(trackRecord.details.stormCat), id);

        // Snippet reads category, wind speed and time, e.g. "TS - 45, " followed by the time in
        // the "M/d/yyyy h:mm a" pattern.
        String snippet = String.format("%s - %s, %s",
                trackRecord.details.stormCat,
                trackRecord.details.windSpeedMPH,
                WeatherUtil.getFormatFromISO(trackRecord.dateTimeISO, "M/d/yyyy h:mm a"));
        marker.setTitleAndSnippet(trackRecord.details.stormName, snippet);
        marker.setPointDataType(AerisPointData.TROPICAL_CYCLONES);
        return marker;
    }

    public AerisMarker getForecastMarkerFromData(TropicalCycloneForecast forecast, AerisLocation loc) {
        // Forecast markers carry no data record, unlike track markers.
        AerisMarker marker = new AerisMarker(loc, AerisMarkerType.tropicalFromStatusCode(forecast.details.stormCat), null);

        String snippet = String.format("%s - %s, %s",
                forecast.details.stormCat,
                forecast.details.windSpeedMPH,
                WeatherUtil.getFormatFromISO(forecast.dateTimeISO, "M/d/yyyy h:mm a"));
        marker.setTitleAndSnippet(forecast.details.stormName, snippet);
        marker.setPointDataType(AerisPointData.TROPICAL_CYCLONES);
        return marker;
    }
}
