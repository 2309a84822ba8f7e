// Stand-in for the video SDK's player context (see PlayerComponents): the player's size, the ad
// breaks still to come, the ad slot, and what the next update of the player plays.
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.AdInfo;
import com.garrobex.mobile.sdk.player.model.VideoModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlayerContext {
    public enum UpdateType { VIDEO, CLICK_THROUGH }

    public int width;
    public int height;
    public String requestId;
    public UpdateType updateType;
    public AdInfo preroll = new AdInfo();
    /** Midroll breaks in the order they play. */
    public final LinkedList<AdInfo> ads = new LinkedList<>();
    public final PlaybackSettings playbackSettings = new PlaybackSettings();
    public final ClickThroughInfo clickThrough = new ClickThroughInfo();
    public final AdSlotInfo adSlot = new AdSlotInfo();
    public final PlaylistModel playlistModel = new PlaylistModel();

    public static class PlaylistModel {
        /** Indexed by playlist index. */
        public final List<Item> videoModels = new ArrayList<>();

        public static class Item {
            public VideoModel videoModel;
        }
    }
}
