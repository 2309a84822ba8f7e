package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's measures of a storm report (see StormReport); null when not measured. */
public class StormReportDetail {
    public Number hailIN;
    public Number snowIN;
    public Number rainIN;
    public Number windSpeedMPH;
}
