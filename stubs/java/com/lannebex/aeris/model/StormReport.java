package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's storm report (see AerisDataJSON). */
public class StormReport {
    /** The kind of report, as the map's markers know it (see maps.markers.AerisMarkerType). */
    public String code;
    public String type;
    public String name;
    public String dateTimeISO;
    public StormReportDetail detail;
}
