// Stand-in for the video SDK's video state (see Properties).
package com.garrobex.mobile.sdk.player.model.properties;

public class Video {
    public final Time time;

    Video(Time time) {
        this.time = time;
    }
}
