/*
 * Sends one notice per filling of the ad slot: once ay, ax and ccmd are all set, it reports them
 * with the playlist index, video id and viewport width. It then stays silent until all three are
 * cleared again.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

public final class PlaybackIdentifiedTracker implements PlayerEventListener {
    private PlaybackIdentifiedListener listener;
    private boolean sent = false;

    public PlaybackIdentifiedTracker(PlaybackIdentifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPlayerEvent(PlayerContext ctx, Properties p) {
        final VideoProperties video = p.playlistItem.video;
        if (video == null) {
            return;
        }
        // Only a fully empty slot re-arms the tracker; a partly cleared slot leaves sent
        // unchanged.
        if (ctx.adSlot.ay == null && ctx.adSlot.ax == null && ctx.adSlot.ccmd == null) {
            sent = false;
        }
        // All three values must be present before anything is reported.
        if (ctx.adSlot.ay == null || ctx.adSlot.ax == null || ctx.adSlot.ccmd == null) {
            return;
        }
        if (sent) {
            return;
        }
        listener.onPlaybackIdentified(p.playlist.currentIndex, video.uniqueVideoId, p.viewport.width, ctx.adSlot.ax, ctx.adSlot.ay, ctx.adSlot.ccmd);
        sent = true;
    }

    public interface PlaybackIdentifiedListener {
        void onPlaybackIdentified(int playlistIndex, String videoId, int viewportWidth, String ax, String ay, String ccmd);
    }
}
