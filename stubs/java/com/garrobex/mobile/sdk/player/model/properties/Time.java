// Stand-in for the video SDK's playback time (see Properties): seconds played.
package com.garrobex.mobile.sdk.player.model.properties;

public class Time {
    public final double progress;

    Time(double progress) {
        this.progress = progress;
    }
}
