package com.veldaren.rocketl.config;

/**
 * Switches fixed at build time.
 */
public final class FeatureFlags {
    /** Shows the ongoing quick-settings notification (Wi-Fi, data, torch, search). */
    public static final boolean SHOW_SETTINGS_NOTIFICATION = true;

    private FeatureFlags() {
    }
}
