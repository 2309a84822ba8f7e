/*
 * When a seek ends, marks ads the playhead jumped past as pending so AdController skips them.
 * Unless an ad is already active, one passed ad stays playable. It reads the ads and adSlot from
 * the player's shared PlayerContext. AdController reads pendingAds, leadTime and player directly.
 */
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.Player;
import com.garrobex.mobile.sdk.player.PlayerStateObserver;
import com.garrobex.mobile.sdk.player.model.AdInfo;
import com.garrobex.mobile.sdk.player.model.properties.Properties;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AdSeekTracker implements PlayerStateObserver {

    Player player;
    long leadTime;

    /**
     * Ads kept out of midroll selection; an ad leaves this set when a later seek lands before its
     * time.
     */
    Set<AdInfo> pendingAds = new HashSet<>();

    private boolean wasSeeking = false;

    public AdSeekTracker(Player player, long leadTime) {
        this.player = player;
        this.leadTime = leadTime;
    }

    /**
     * The position is in seconds and the current time in milliseconds, so position 12 is reached
     * at 12000 ms.
     */
    static boolean isTimeReached(long timePosition, long currentMs) {
        return currentMs >= timePosition * 1000;
    }

    final PlayerContext getState() {
        return player.components.context;
    }

    public final void removeAd(AdInfo ad) {
        getState().ads.remove(ad);
    }

    @Override
    public final void onPlayerStateChanged(Properties state) {
        boolean currentSeeking = state.playlistItem.video.isSeeking;

        if (currentSeeking) {
            wasSeeking = currentSeeking;
        } else if (wasSeeking) {
            // seeking just ended
            // with an ad already active, every passed ad is skipped
            boolean prerollIsStarted = getState().adSlot.activeAd != null;
            wasSeeking = false;

            // Walks the ads from last to first, so the passed ad left playable is the last passed
            // one in the list. Example: after a seek to 100 s with ads at 30 and 60 and no active
            // ad, 60 stays playable and 30 becomes pending.
            Iterator<AdInfo> iterator = getState().ads.descendingIterator();

            while (iterator.hasNext()) {
                AdInfo ad = iterator.next();
                if (isTimeReached(ad.timePosition, player.getProperties().playlistItem.video.time.current)) {
                    if (!prerollIsStarted) {
                        // the first passed ad met stays playable
                        prerollIsStarted = true;
                    } else {
                        pendingAds.add(ad);
                    }
                } else {
                    pendingAds.remove(ad);
                }
            }
        }
    }
}
