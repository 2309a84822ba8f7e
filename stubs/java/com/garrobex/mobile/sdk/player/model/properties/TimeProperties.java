// Stand-in for the video SDK's playback time (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

public class TimeProperties {
    /** Seconds played. */
    public double progress;
    /** Milliseconds played. */
    public long current;
    /** Quarters of the video reached, 0 to 4. */
    public int quartile;
}
