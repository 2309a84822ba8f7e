// Stand-in for the video SDK's answer from its video server (not rebuilt): the tracking context
// that the tracking pixels carry.
package com.garrobex.mobile.sdk.player;

public class VideoProviderResponse {
    public static class TrackingContext {
        public String trkUrl;
        public String adUrl;
        public String appId;
        public String pid;
        public String bcid;
        public String uuid;
        public String apid;
        public String spaceId;
        public String playerType;
        public String playerVersion;
        public String platformSupport;
        public String playlistId;
        public String siteSection;
        public String referringUrl;
        public String videoPlayType;
        public String sessionId;
        /** Indexed by playlist index, as are vcids and mpids. */
        public String[] videoIds;
        public String[] mediaFileHosts;
        public String[] vcids;
        public String[] mpids;
    }
}
