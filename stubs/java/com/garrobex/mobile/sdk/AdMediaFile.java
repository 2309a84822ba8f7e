// Stand-in for the video SDK's media file of an ad (see AdSlotInfo and VastResponse).
package com.garrobex.mobile.sdk;

public class AdMediaFile {
    public String url;
    public String mimeType;
    public String apiFramework;
    /** Kilobits per second. */
    public int bitrate;
}
