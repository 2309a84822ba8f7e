package com.lannebex.aeris.communication.parameter;

/** Stands in for the Aeris SDK's sort parameter of a request (see communication.AerisRequest). */
public final class SortParameter {
    public final String value;

    public SortParameter(String sort) {
        value = String.valueOf(sort);
    }
}
