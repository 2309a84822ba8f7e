package com.lannebex.aeris.communication.parameter;

/** Stands in for the Aeris SDK's limit parameter of a request (see communication.AerisRequest). */
public final class LimitParameter {
    public final String value;

    public LimitParameter(int limit) {
        value = String.valueOf(limit);
    }
}
