/*
 * Reports the start of each new playback session once, at the first update where the video stream
 * is playing, no ad URL is set and the viewport is not zero by zero.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

public final class SessionStartTracker implements PlayerStateObserver {
    private SessionStartListener listener;
    private String sessionId;

    public interface SessionStartListener {
        void onSessionStarted(int playlistIndex, int viewportWidth, int viewportHeight, String videoId);
    }

    public SessionStartTracker(SessionStartListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPlayerStateChanged(Properties p) {
        final VideoProperties video = p.playlistItem.video;
        if (video == null) {
            return;
        }
        // The session id is stored only when a report goes out, so updates that fail these checks
        // leave the session pending for a later update.
        if (p.session.id.equals(sessionId) || !video.isVideoStreamPlaying || p.ad.url != null) {
            return;
        }
        // Only a viewport with both sides zero is skipped; 0 by 480 still reports.
        if (p.viewport.width == 0 && p.viewport.height == 0) {
            return;
        }
        sessionId = p.session.id;
        listener.onSessionStarted(p.playlist.currentIndex, p.viewport.width, p.viewport.height, video.uniqueVideoId);
    }
}
