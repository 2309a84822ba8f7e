/*
 * Turns player state updates into periodic heartbeat reports, each carrying the time spent
 * buffering since the previous one. Each update resets the counters when the session id changes,
 * folds the buffering flag into a running total through trackBuffering, and reports to the
 * HeartbeatListener once whole playback seconds reach the next threshold. While an ad shows, any
 * open buffering span is closed and no new one opens.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

public final class BufferingTracker implements PlayerStateObserver {
    private final HeartbeatListener reporter;
    private String sessionId;
    private long nextReportSeconds;
    private long bufferingMillis;
    /**
     * Wall-clock start of the open buffering span; 0 means no span is open.
     */
    private long bufferStartMillis;

    public interface HeartbeatListener {
        void onHeartbeat(int playlistIndex, String videoId, int playbackSeconds, int totalSeconds, int viewportWidth, int viewportHeight, int bufferedMillis, Double hlsBitrate, boolean isMuted);
    }

    public BufferingTracker(HeartbeatListener reporter) {
        this.reporter = reporter;
    }

    /**
     * Only the first buffering update opens a span and the first non-buffering one closes it, so
     * repeats change nothing; buffering at 1000 and 1500, then not at 2300, adds 1300 ms.
     */
    private void trackBuffering(long nowMillis, boolean isBuffering) {
        if (isBuffering) {
            if (bufferStartMillis == 0) {
                bufferStartMillis = nowMillis;
            }
        } else {
            if (bufferStartMillis != 0) {
                bufferingMillis += nowMillis - bufferStartMillis;
                bufferStartMillis = 0;
            }
        }
    }

    @Override
    public final void onPlayerStateChanged(Properties p) {
        final VideoProperties video = p.playlistItem.video;
        if (video == null) {
            return;
        }
        if (p.viewState == Properties.ViewState.Ad) {
            trackBuffering(System.currentTimeMillis(), false);
            return;
        }
        if (video.isStatic) {
            return;
        }
        // Null and non-null ids count as different, so going from a known id back to null also
        // resets.
        if ((sessionId == null && p.session.id != null)
                || (sessionId != null && !sessionId.equals(p.session.id))) {
            sessionId = p.session.id;
            nextReportSeconds = 20;
            bufferingMillis = 0;
            bufferStartMillis = 0;
        }
        trackBuffering(System.currentTimeMillis(), video.isBuffering);
        // Integer division floors milliseconds, so 19999 ms gives 19 and no report against a
        // threshold of 20.
        long playbackSeconds = p.session.playbackDuration / 1000;
        if (playbackSeconds < nextReportSeconds) {
            return;
        }
        trackBuffering(System.currentTimeMillis(), false);
        final Double hlsBitrateKbps = video.hlsBitrate > 0 ? video.hlsBitrate / 1000.0 : null;
        reporter.onHeartbeat(p.playlist.currentIndex, video.uniqueVideoId, (int) (p.session.playbackDuration / 1000),
                (int) (p.session.playbackDuration / 1000),
                p.viewport.width, p.viewport.height, (int) bufferingMillis,
                hlsBitrateKbps, p.isMuted);
        // The threshold moves one step per report, so after a seek from 20 s to 65 s the next
        // three updates each send a heartbeat.
        bufferingMillis = 0;
        // Heartbeats are sent every 20 seconds of playback
        nextReportSeconds += 20;
    }
}
