package com.lannebex.aeris.communication;

/** Stands in for the Aeris SDK's request actions (see AerisRequest): the ones the map overlays use. */
public enum Action {
    NONE(""), SEARCH("search");

    private final String code;

    Action(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
