/*
 * Reports one milestone per playback session once 3000 ms of playback has accumulated, with the
 * buffering time seen up to then. Each update resets the state on a new session id. While an ad
 * shows, it closes any open buffering span. Otherwise it folds the buffering flag into the total
 * through trackBuffering before checking the threshold.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

public final class PlaybackMilestoneTracker implements PlayerStateObserver {
    private MilestoneListener listener;
    private String sessionId;
    /**
     * Total milliseconds of closed buffering spans in the current session; not cleared after
     * reporting, since only one report is sent.
     */
    private long bufferedMillis;
    /**
     * Wall-clock start of the open buffering span, or 0 when none is open.
     */
    private long bufferStartMillis;
    /**
     * Set once the milestone is sent; only a new session id clears it.
     */
    private boolean reported = false;

    public interface MilestoneListener {
        void onMilestone(int playlistIndex, String videoId, int bufferedMillis, int timeSeconds, Double hlsBitrate, boolean isMuted);
    }

    public PlaybackMilestoneTracker(MilestoneListener listener) {
        this.listener = listener;
    }

    private void trackBuffering(long nowMillis, boolean isBuffering) {
        if (isBuffering) {
            if (bufferStartMillis == 0) {
                bufferStartMillis = nowMillis;
            }
        } else {
            if (bufferStartMillis != 0) {
                bufferedMillis += nowMillis - bufferStartMillis;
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

        // The reset runs before the ad check, so a session that begins during an ad still starts
        // from zero.
        if (!p.session.id.equals(sessionId)) {
            sessionId = p.session.id;
            reported = false;
            bufferedMillis = 0;
            bufferStartMillis = 0;
        }

        if (p.viewState == Properties.ViewState.Ad) {
            trackBuffering(System.currentTimeMillis(), false);
            return;
        }

        trackBuffering(System.currentTimeMillis(), video.isBuffering);

        if (!reported && p.session.playbackDuration >= 3000) {
            // Closes the open span now so buffering right up to the milestone is counted.
            trackBuffering(System.currentTimeMillis(), false);
            final Double hlsBitrateKbps = video.hlsBitrate > 0 ? video.hlsBitrate / 1000.0 : null;
            // Static videos report their own current time when present, others the session
            // playback duration; the int cast truncates, so 3750 ms gives 3.
            long currentTime = video.isStatic && (video.time != null)? video.time.current : p.session.playbackDuration;
            listener.onMilestone(p.playlist.currentIndex, video.uniqueVideoId, (int) bufferedMillis, (int) (currentTime / 1000f), hlsBitrateKbps, p.isMuted);
            reported = true;
        }
    }
}
