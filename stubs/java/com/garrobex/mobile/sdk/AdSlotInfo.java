// Stand-in for the video SDK's ad slot (see PlayerContext): the chosen ad, its configuration,
// media and metadata, and the last error.
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class AdSlotInfo {
    public enum AdStateEvent { LOADED, FAILED }

    public AdInfo activeAd;
    public String mediaUrl;
    public String vastVersion;
    public String adPosition;
    public String errorCode;
    public String errorMessage;
    public String ax;
    public String ay;
    public String ccmd;
    public final AdConfigState configState = new AdConfigState();
    public final List<String> companions = new ArrayList<>();
    public AdMediaFile[] mediaFiles = new AdMediaFile[0];
    public AdMetadataState metadataState;
}
