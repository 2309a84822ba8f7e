// Stand-in for the video SDK's binder (see OneSDKBuilder): joins a player to its viewport and to
// the screen's lifecycle; a bound player plays while the screen is resumed.
package com.garrobex.mobile.sdk.player;

import android.view.ViewGroup;

public class Binder {
    private ViewGroup playerViewport;
    private Player player;
    private boolean resumed = true;

    public ViewGroup getPlayerViewport() {
        return playerViewport;
    }

    public void setPlayerViewport(ViewGroup playerViewport) {
        this.playerViewport = playerViewport;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        if (this.player != null) this.player.pause();
        this.player = player;
        if (player != null && resumed) player.play();
    }

    public void onResume() {
        resumed = true;
        if (player != null) player.play();
    }

    public void onPause() {
        resumed = false;
        if (player != null) player.pause();
    }

    public void onDestroy() {
        setPlayer(null);
        playerViewport = null;
    }
}
