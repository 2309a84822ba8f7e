// Stand-in for the video SDK's player state (see OneSDKBuilder), as the player hands it to its
// observers: the playlist item, the session, the viewport and the ad's state.
package com.garrobex.mobile.sdk.player.model.properties;

public class Properties {
    public enum ViewState { Content, Ad }

    public enum AdMediaType { Mp4, Vpaid }

    public final PlaylistItem playlistItem = new PlaylistItem();
    public final Session session = new Session();
    public final Viewport viewport = new Viewport();
    public final Playlist playlist = new Playlist();
    public final AdProperties ad = new AdProperties();
    public final VpaidAdProperties vpaidAd = new VpaidAdProperties();
    public ViewState viewState = ViewState.Content;
    public AdMediaType adMediaType = AdMediaType.Mp4;
    public boolean isMuted;
    /** Whether the content should play (autoplay started). */
    public boolean shouldPlay;

    public static class PlaylistItem {
        /** Null for an item that is not a video. */
        public VideoProperties video;
        public VoidVideoProperties voidVideo;
    }

    public static class Session {
        public String id;
        /** Milliseconds of the video played in this session. */
        public long playbackDuration;
    }

    public static class Viewport {
        public int width;
        public int height;
    }

    public static class Playlist {
        public int currentIndex;
    }
}
