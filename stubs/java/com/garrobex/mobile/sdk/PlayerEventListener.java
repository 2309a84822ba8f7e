// Stand-in for the video SDK's listener of player updates together with its context.
package com.garrobex.mobile.sdk;

import com.garrobex.mobile.sdk.player.model.properties.Properties;

public interface PlayerEventListener {
    void onPlayerEvent(PlayerContext context, Properties properties);
}
