package com.lannebex.aeris.tiles;

import android.content.Context;

import com.lannebex.aeris.communication.Action;
import com.lannebex.aeris.communication.AerisRequest;
import com.lannebex.aeris.communication.parameter.ParameterBuilder;

/** Stands in for the Aeris SDK's map overlay: its name and the request of its data. */
public interface AerisOverlay {
    String getName();

    AerisRequest getRequest(Action action, ParameterBuilder parameterBuilder, Context context);
}
