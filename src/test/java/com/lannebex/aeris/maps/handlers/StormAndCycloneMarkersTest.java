/*
 * Robolectric tests of two map handlers. StormReportsPointHandler turns a storm report record into
 * a titled marker or into null, checked with no map view at all. TropicalPointHandler takes a
 * response holding one cyclone and draws on a RecordingMapView. That view logs every marker, line
 * and line removal as text in call order, so one assertion compares the whole drawing sequence.
 */
package com.lannebex.aeris.maps.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.AerisLocation;
import com.lannebex.aeris.model.AerisPlace;
import com.lannebex.aeris.model.AerisResponse;
import com.lannebex.aeris.model.StormReport;
import com.lannebex.aeris.model.StormReportDetail;
import com.lannebex.aeris.model.TropicalCycloneDetails;
import com.lannebex.aeris.model.TropicalCycloneForecast;
import com.lannebex.aeris.model.TropicalCycloneTrack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StormAndCycloneMarkersTest {

    /**
     * A bare subclass, so tests can build AerisDataJSON records field by field.
     */
    private static class Record extends AerisDataJSON {
    }

    /**
     * Logs drawing calls as strings instead of drawing: markers by latitude, lines by id and end
     * latitudes, removals by id.
     */
    private static class RecordingMapView extends AerisMapView {
        final List<String> drawn = new ArrayList<>();

        RecordingMapView(Context context) {
            super(context);
        }

        @Override
        public void displayMarkers(List<AerisMarker> shown) {
            for (AerisMarker marker : shown) drawn.add("marker " + marker.getPosition().latitude);
        }

        @Override
        public void drawLine(String id, AerisMarker from, AerisMarker to) {
            drawn.add(id + " " + from.getPosition().latitude + "-" + to.getPosition().latitude);
        }

        @Override
        public void removePolyline(String id) {
            drawn.add("clear " + id);
        }
    }

    /**
     * Fixes longitude at -80, so a point's latitude alone names it in the log.
     */
    private static AerisLocation at(double lat) {
        AerisLocation location = new AerisLocation();
        location.lat = lat;
        location.lon = -80;
        return location;
    }

    /**
     * Builds a report at latitude 30 whose code, type and hailIN vary; hailIN may be null for an
     * unmeasured report.
     */
    private static Record report(String code, String type, Number hailIN) {
        Record record = new Record();
        record.loc = at(30);
        record.place = new AerisPlace();
        record.report = new StormReport();
        record.report.code = code;
        record.report.type = type;
        record.report.detail = new StormReportDetail();
        record.report.detail.hailIN = hailIN;
        return record;
    }

    @Test
    public void stormReportsAreTitledByTheirTypeAndMeasureAndUnknownCodesGiveNoMarker() {
        StormReportsPointHandler handler = new StormReportsPointHandler(null);

        // Type thunderstorm hail with 2.4 is expected as T-storm hail - 2.40 in: the shortened
        // type, then the measure to two decimals and "in". With no measure, only the capitalised
        // type remains.
        AerisMarker hail = handler.getMarkerFromData(report("hail", "thunderstorm hail", 2.4));
        assertEquals("T-storm hail - 2.40 in", hail.getMarkerOptions().getTitle());
        AerisMarker unmeasured = handler.getMarkerFromData(report("hail", "hail", null));
        assertEquals("Hail", unmeasured.getMarkerOptions().getTitle());

        // An unknown code and a null code both give no marker.
        assertNull(handler.getMarkerFromData(report("meteor", "meteor", null)));
        assertNull(handler.getMarkerFromData(report(null, "hail", 1)));
    }

    @Test
    public void aCyclonesTrackAndForecastAreOnePathRedrawnInPlaceOfTheOldOne() {
        RecordingMapView map = new RecordingMapView(RuntimeEnvironment.getApplication());
        Record storm = new Record();
        storm.id = "al05";
        storm.track = new ArrayList<>();
        for (double lat : new double[]{20, 21}) {
            TropicalCycloneTrack point = new TropicalCycloneTrack();
            point.loc = at(lat);
            point.details = new TropicalCycloneDetails();
            point.details.stormCat = "H1";
            storm.track.add(point);
        }
        TropicalCycloneForecast forecast = new TropicalCycloneForecast();
        forecast.loc = at(23);
        forecast.details = new TropicalCycloneDetails();
        forecast.details.stormCat = "TS";
        storm.forecastTropical = Collections.singletonList(forecast);

        // Track points at 20 and 21 and a forecast at 23 should give this order: removal of the
        // line named al05, then one segment per neighbouring pair, track end to forecast included,
        // then one marker per point.
        new TropicalPointHandler(map).handleResponse(new AerisResponse(true, null, Collections.singletonList(storm)));

        assertEquals(Arrays.asList("clear al05", "al05 20.0-21.0", "al05 21.0-23.0", "marker 20.0", "marker 21.0", "marker 23.0"), map.drawn);
    }
}
