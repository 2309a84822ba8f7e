// Stand-in for the video SDK's settings of what the player plays next (see PlayerContext).
package com.garrobex.mobile.sdk;

public class PlaybackSettings {
    public String sourceUrl;
    public String mediaUrl;
    public String adId;
    public String adParameters;
    public String contentId;
    public String contentType;
    public String requestId;
    public boolean autoplay;
    public int requestCount;
}
