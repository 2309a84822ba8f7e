// Stand-in for the video SDK's quartile and decile events (see TrackingUrlSender).
package com.garrobex.mobile.sdk;

public final class QuartileEvents {
    public interface QuartileListener {
        void onVideoQuartile(int playlistIndex, int quartile, String uniqueVideoId);

        void onVideoDecile(int playlistIndex, int decile, String uniqueVideoId);
    }

    private QuartileEvents() {
    }
}
