package com.lannebex.aeris.communication.parameter;

/** Stands in for the Aeris SDK's query parameter of a request (see communication.AerisRequest). */
public final class QueryParameter {
    public final String value;

    public QueryParameter(String query) {
        value = String.valueOf(query);
    }
}
