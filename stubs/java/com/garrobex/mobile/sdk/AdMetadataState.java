// Stand-in for the video SDK's copy of an ad's metadata in the ad slot (see AdSlotInfo).
package com.garrobex.mobile.sdk;

public class AdMetadataState {
    public String title;
    public String clickUrl;
    public String imageUrl;
    public String description;
    public String category;
    public String advertiser;
    public String format;
    public String trackingId;
}
