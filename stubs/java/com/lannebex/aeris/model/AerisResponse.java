package com.lannebex.aeris.model;

import java.util.List;

/** Stands in for the Aeris SDK's answer to a map overlay's request: success, error and records. */
public class AerisResponse {
    private final boolean successful;
    private final AerisError error;
    private final List<AerisDataJSON> records;

    public AerisResponse(boolean successful, AerisError error, List<AerisDataJSON> records) {
        this.successful = successful;
        this.error = error;
        this.records = records;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public AerisError getError() {
        return error;
    }

    public List<AerisDataJSON> getListOfResponse() {
        return records;
    }
}
