// Stand-in for the video SDK's parsed VAST ad answer (see VastAdRequest, which gets none here).
package com.garrobex.mobile.sdk;

import java.util.ArrayList;
import java.util.List;

public class VastResponse {
    public String version;
    public String adId;
    public String adSystem;
    public String adParameters;
    public Creative[] creatives = new Creative[0];
    public AdMediaFile[] mediaEntries = new AdMediaFile[0];
    public final List<String> companions = new ArrayList<>();
    public final AdConfig adConfig = new AdConfig();
    public final AdMetadata metadata = new AdMetadata();
    /** Whether click-through creatives may be chosen as well as videos. */
    public boolean clickThroughAccepted;

    public boolean acceptsAny() {
        return clickThroughAccepted;
    }
}
