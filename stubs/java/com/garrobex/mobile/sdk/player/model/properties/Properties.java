// Stand-in for the video SDK's player state (see OneSDKBuilder): the playlist item's video and
// its time.
package com.garrobex.mobile.sdk.player.model.properties;

public class Properties {
    public final PlaylistItem playlistItem;

    public Properties(double progress) {
        this.playlistItem = new PlaylistItem(new Video(new Time(progress)));
    }

    public static class PlaylistItem {
        public final Video video;

        PlaylistItem(Video video) {
            this.video = video;
        }
    }
}
