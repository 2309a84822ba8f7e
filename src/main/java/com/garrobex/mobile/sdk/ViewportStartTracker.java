/*
 * Measures the time from construction until the player first reports a viewport with both sides
 * nonzero, and reports it once. The constructor records the start time and fires onStart at once.
 * Each later update looks up the video id from the video, or else the void video, and the first
 * qualifying update sends width, height, elapsed milliseconds and that id.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;
import com.garrobex.mobile.sdk.player.model.properties.VoidVideoProperties;

public final class ViewportStartTracker implements PlayerStateObserver {
    private ViewportListener listener;
    /**
     * Holds the construction time until the report, then the elapsed time; package-private.
     */
    long startMillis;
    private boolean reported;

    public interface ViewportListener {
        void onStart();

        void onViewportReady(int width, int height, long elapsedMillis, String videoId);
    }

    public ViewportStartTracker(ViewportListener listener) {
        this.listener = listener;
        startMillis = System.currentTimeMillis();
        this.listener.onStart();
    }

    @Override
    public final void onPlayerStateChanged(Properties p) {
        // Stays null when neither video nor void video is set, and the report still goes out with
        // it.
        String videoId = null;
        final VideoProperties video = p.playlistItem.video;
        if (video != null) {
            videoId = video.uniqueVideoId;
        } else {
            final VoidVideoProperties voidVideo = p.playlistItem.voidVideo;
            if (voidVideo != null) {
                videoId = voidVideo.uniqueVideoId;
            }
        }
        if (reported) {
            return;
        }
        // A viewport with either side zero counts as not ready and is not
        // reported.
        if (p.viewport.width == 0 || p.viewport.height == 0) {
            return;
        }
        // Turns the stored start time into elapsed time in place, so a start at 1000 and a ready
        // viewport at 1850 give 850; this runs once because reported blocks later calls.
        startMillis = System.currentTimeMillis() - startMillis;
        listener.onViewportReady(p.viewport.width, p.viewport.height, startMillis, videoId);
        reported = true;
    }
}
