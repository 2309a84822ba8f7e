package com.lannebex.aeris.maps;

import android.content.Context;

import com.lannebex.aeris.model.AerisPermissions;

/**
 * Stands in for the Aeris SDK's map engine: one per process, with the account's permissions, the
 * overlays' default request parameters and how many animation frames to load.
 */
public class AerisMapsEngine {
    private static AerisMapsEngine instance;

    private final AerisPermissions permissions = new AerisPermissions();
    private final AerisMapsDefaultPointParameters defaultPointParameters = new AerisMapsDefaultPointParameters();

    public static synchronized AerisMapsEngine getInstance(Context context) {
        if (instance == null) instance = new AerisMapsEngine();
        return instance;
    }

    public AerisPermissions getAerisMapOptionsPermissions() {
        return permissions;
    }

    public AerisMapsDefaultPointParameters getDefaultPointParameters() {
        return defaultPointParameters;
    }

    public int getAnimationTilesToLoad() {
        return 10;
    }
}
