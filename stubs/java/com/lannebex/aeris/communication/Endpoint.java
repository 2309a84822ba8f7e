package com.lannebex.aeris.communication;

/** Stands in for the Aeris SDK's endpoint of a request (see AerisRequest). */
public final class Endpoint {
    private final EndpointType type;

    public Endpoint(EndpointType type) {
        this.type = type;
    }

    public EndpointType getType() {
        return type;
    }
}
