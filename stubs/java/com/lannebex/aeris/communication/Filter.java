package com.lannebex.aeris.communication;

/** Stands in for the Aeris SDK's request filters (see AerisRequest): the one the app names. */
public enum Filter {
    DAY_ONE("1day");

    private final String code;

    Filter(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
