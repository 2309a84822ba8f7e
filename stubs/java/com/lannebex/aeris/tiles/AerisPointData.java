package com.lannebex.aeris.tiles;

import android.content.Context;

import com.lannebex.aeris.communication.Action;
import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.Endpoint;
import com.lannebex.aeris.communication.EndpointType;
import com.lannebex.aeris.communication.parameter.ParameterBuilder;

/** Stands in for the Aeris SDK's point overlays, drawn as markers (see maps.handlers). */
public enum AerisPointData implements AerisOverlay {
    STORM_REPORTS("Storm Reports", EndpointType.STORM_REPORTS),
    TROPICAL_CYCLONES("Tropical Cyclones", EndpointType.TROPICAL_CYCLONES);

    private final String name;
    private final EndpointType endpointType;

    AerisPointData(String name, EndpointType endpointType) {
        this.name = name;
        this.endpointType = endpointType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AerisRequest getRequest(Action action, ParameterBuilder parameterBuilder, Context context) {
        return new AerisRequest(new Endpoint(endpointType), action, parameterBuilder.build());
    }
}
