// Stand-in for the video SDK's player (see OneSDKBuilder): it renders nothing; it keeps the
// video's playback position, which runs on the clock while it plays.
package com.garrobex.mobile.sdk.player;

import android.os.SystemClock;

import com.garrobex.mobile.sdk.player.model.properties.Properties;

public class Player {
    public interface Callback {
        void success(Player player);

        void error(Exception e);
    }

    private double position;
    private long playingSince = -1;

    Player() {
    }

    /** Seconds into the video. */
    private double progress() {
        return playingSince < 0 ? position : position + (SystemClock.uptimeMillis() - playingSince) / 1000.0;
    }

    public void seekTo(double seconds) {
        position = seconds;
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis();
    }

    public void play() {
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis();
    }

    public void pause() {
        position = progress();
        playingSince = -1;
    }

    public Properties getProperties() {
        return new Properties(progress());
    }
}
