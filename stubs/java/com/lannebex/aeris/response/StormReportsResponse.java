package com.lannebex.aeris.response;

import com.lannebex.aeris.model.AerisDataJSON;
import com.lannebex.aeris.model.AerisLocation;
import com.lannebex.aeris.model.AerisPlace;
import com.lannebex.aeris.model.StormReport;

/** Stands in for the Aeris SDK's view of a record as a storm report (see model.AerisDataJSON). */
public class StormReportsResponse {
    private final AerisDataJSON record;

    public StormReportsResponse(AerisDataJSON record) {
        this.record = record;
    }

    public StormReport getReport() {
        return record.report;
    }

    public AerisLocation getLocation() {
        return record.loc;
    }

    public AerisPlace getPlace() {
        return record.place;
    }
}
