// Stand-in for the video SDK (see OneSDKBuilder): builds players for video ids.
package com.garrobex.mobile.sdk.player;

public class OneSDK {
    OneSDK() {
    }

    public PlayerBuilder createBuilder() {
        return new PlayerBuilder();
    }

    public static class PlayerBuilder {
        PlayerBuilder() {
        }

        public void buildForVideo(String videoId, Player.Callback callback) {
            callback.success(new Player(videoId));
        }
    }
}
