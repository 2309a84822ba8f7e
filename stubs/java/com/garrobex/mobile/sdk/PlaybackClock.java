// Stand-in for the video SDK's clock of the tracking pixels (see TrackingUrlSender).
package com.garrobex.mobile.sdk;

public class PlaybackClock {
    /** Milliseconds since the epoch. */
    public String timestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
