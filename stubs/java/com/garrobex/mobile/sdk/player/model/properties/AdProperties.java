// Stand-in for the video SDK's state of a video ad (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

import com.garrobex.mobile.sdk.player.advertisement.vpaid.ErrorState;
import com.garrobex.mobile.sdk.player.model.AdTimeout;

public class AdProperties {
    /** The ad's media; null while there is none. */
    public String url;
    public String targetUrl;
    public boolean isVPAIDAllowed;
    public boolean embedClickThroughUrl;
    public boolean shouldPlay;
    public boolean isPlaying;
    public boolean isSkipped;
    public boolean isAdClicked;
    public ErrorState errorState;
    public AdTimeout timeoutState;
    /** Milliseconds. */
    public long startTimeout;
    public long maxShowTime;
}
