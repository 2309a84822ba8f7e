// Stand-in for the video SDK's state of a VPAID ad (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

import com.garrobex.mobile.sdk.player.advertisement.vpaid.ErrorState;

public class VpaidAdProperties {
    public String url;
    public boolean shouldPlay;
    public boolean isPlaying;
    public boolean isFinished;
    public ErrorState errorState;
}
