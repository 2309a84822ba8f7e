// Stand-in for the video SDK's ad creative, one of an ad answer's (see VastResponse).
package com.garrobex.mobile.sdk;

public class Creative {
    public enum CreativeType { VIDEO, CLICK_THROUGH }

    public CreativeType type;
    public String url;
    public String contentId;
    public String contentType;
    public int width;
    public int height;
}
