// Stand-in for the video SDK's video state (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

public class VideoProperties {
    public String uniqueVideoId;
    public boolean isVideoStreamPlaying;
    public boolean isBuffering;
    public boolean isSeeking;
    public boolean isStatic;
    public boolean isBrandedContentAdClicked;
    /** Bits per second of the stream; 0 when not known. */
    public long hlsBitrate;
    /** Null while the time is not known. */
    public TimeProperties time;
}
