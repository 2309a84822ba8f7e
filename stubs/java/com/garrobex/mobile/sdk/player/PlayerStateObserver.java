// Stand-in for the video SDK's observer of a player's state (see Properties).
package com.garrobex.mobile.sdk.player;

import com.garrobex.mobile.sdk.player.model.properties.Properties;

public interface PlayerStateObserver {
    void onPlayerStateChanged(Properties properties);
}
