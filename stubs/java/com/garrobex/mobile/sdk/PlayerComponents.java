// Stand-in for the video SDK's player parts (see player.Player): the context that its ad code
// writes to.
package com.garrobex.mobile.sdk;

public class PlayerComponents {
    public final PlayerContext context = new PlayerContext();
}
