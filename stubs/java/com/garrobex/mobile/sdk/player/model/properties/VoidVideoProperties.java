// Stand-in for the video SDK's state of a playlist item that cannot be played (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

public class VoidVideoProperties {
    public String uniqueVideoId;
}
