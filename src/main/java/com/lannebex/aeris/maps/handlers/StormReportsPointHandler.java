/*
 * Turns one storm-report record into a map marker whose type comes from the report code, whose
 * title is the report type plus a measured value and whose snippet holds time, name and state.
 * getMarkerFromData decodes the record, rejects it if no code or no matching marker type exists,
 * then calls getTitleFromMarkerType for the title text.
 */
package com.lannebex.aeris.maps.handlers;

import com.lannebex.aeris.maps.AerisMapView;
import com.lannebex.aeris.maps.markers.AerisMarker;
import com.lannebex.aeris.maps.markers.AerisMarkerType;
import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.StormReport;
import com.lannebex.aeris.model.StormReportDetail;
import com.lannebex.aeris.response.StormReportsResponse;
import com.lannebex.aeris.tiles.AerisPointData;
import com.lannebex.aeris.util.WeatherUtil;

public class StormReportsPointHandler extends AerisPointHandler {

    public StormReportsPointHandler(AerisMapView mapView) {
        super(mapView, AerisPointData.STORM_REPORTS);
    }

    @Override
    AerisMarker getMarkerFromData(AerisDataJSON dataJSON) {
        StormReportsResponse stormReportsResponse = new StormReportsResponse(dataJSON);

        // A report with no code yields no marker, since the code alone decides the marker type.
        if (stormReportsResponse.getReport() == null || stormReportsResponse.getReport().code == null)
            return null;

        AerisMarker marker = new AerisMarker(stormReportsResponse.getLocation(),
                AerisMarkerType.reportFromCode(stormReportsResponse.getReport().code), dataJSON);

        // reportFromCode can give null for codes it does not map; such reports are dropped rather
        // than shown with no icon.
        if (marker.getMarkerType() == null)
            return null;

        StormReport report = stormReportsResponse.getReport();

        marker.setTitleAndSnippet(getTitleFromMarkerType(marker.getMarkerType(), report.detail, report.type),
                getSnippet(report.dateTimeISO, report.name, stormReportsResponse.getPlace().state));

        marker.setPointDataType(AerisPointData.STORM_REPORTS);
        return marker;
    }

    /**
     * The report type text must be non-null, and the detail must be non-null for the four measured
     * cases, because both are dereferenced without checks.
     */
    private String getTitleFromMarkerType(AerisMarkerType markerType, StormReportDetail stormReportDetail, String param) {
        // "thunderstorm" is shortened before capitalizing, so "thunderstorm wind damage" becomes
        // "t-storm wind damage" and then goes through WeatherUtil.capitalize.
        param = WeatherUtil.capitalize(param.replaceAll("thunderstorm", "t-storm"));
        switch (markerType) {
            case REPORT_HAIL:
                if (stormReportDetail.hailIN != null)
                    param += String.format(" - %.2f in", stormReportDetail.hailIN.doubleValue());
                break;
            case REPORT_SNOW:
                if (stormReportDetail.snowIN != null)
                    param += String.format(" - %.0f in", stormReportDetail.snowIN.doubleValue());
                break;
            case REPORT_HIGHWIND:
                if (stormReportDetail.windSpeedMPH != null)
                    param += String.format(" - %.0f mph", stormReportDetail.windSpeedMPH.doubleValue());
                break;
            case REPORT_RAIN_FLOOD:
                if (stormReportDetail.rainIN != null)
                    param += String.format(" - %.0f in", stormReportDetail.rainIN.doubleValue());
                // Other marker types get the bare report type with no measurement.
                break;
        }

        return param;
    }
}
