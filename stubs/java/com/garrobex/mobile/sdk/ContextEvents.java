// Stand-in for the video SDK's ad context events (see TrackingUrlSender).
package com.garrobex.mobile.sdk;

public final class ContextEvents {
    public interface ContextListener {
        void onContextStarted(int playlistIndex, String adProviderName);
    }

    private ContextEvents() {
    }
}
