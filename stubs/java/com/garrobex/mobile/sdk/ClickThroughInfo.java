// Stand-in for the video SDK's click-through ad (see PlayerContext).
package com.garrobex.mobile.sdk;

public class ClickThroughInfo {
    public String url;
    public String adId;
    public String adSystem;
    public String requestId;
    public boolean clicked;
    public boolean tracked;
}
