// Stand-in for the video SDK's ad break: the ad's address and where it plays.
package com.garrobex.mobile.sdk.player.model;

public class AdInfo {
    /** Empty for no ad. */
    public String url = "";
    /** Seconds into the video. */
    public long timePosition;
}
