// Stand-in for the video SDK's impression events (see TrackingUrlSender).
package com.garrobex.mobile.sdk;

public final class ImpressionEvents {
    public interface ImpressionListener {
        void onStart();
    }

    private ImpressionEvents() {
    }
}
