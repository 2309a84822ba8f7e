package com.lannebex.aeris.model;

/** Stands in for the Aeris SDK's error of a request (see communication.AerisRequest). */
public class AerisError {
    public String description;
    public String code;

    public AerisError() {
    }

    public AerisError(String description, String code) {
        this.description = description;
        this.code = code;
    }
}
