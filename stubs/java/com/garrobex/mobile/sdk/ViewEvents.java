// Stand-in for the video SDK's video time events (see TrackingUrlSender).
package com.garrobex.mobile.sdk;

public final class ViewEvents {
    public interface ViewListener {
        void onVideoTime(int playlistIndex, float time, Double bitrate, String uniqueVideoId);
    }

    private ViewEvents() {
    }
}
