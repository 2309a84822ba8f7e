// Stand-in for the video SDK's player (see OneSDKBuilder): it renders nothing; it keeps the
// video's playback position, which runs on the clock while it plays, and whether its ad layer is
// shown. The ad layer (loading, clicks, timeouts and errors of ads) is an ad service that is not
// rebuilt: those calls are taken and do nothing.
package com.garrobex.mobile.sdk.player;

import android.os.SystemClock;

import com.garrobex.mobile.sdk.AdError;
import com.garrobex.mobile.sdk.AdSlotInfo;
import com.garrobex.mobile.sdk.ErrorReporter2;
import com.garrobex.mobile.sdk.PlayerComponents;
import com.garrobex.mobile.sdk.player.model.AdTimeout;
import com.garrobex.mobile.sdk.player.model.properties.Properties;
import com.garrobex.mobile.sdk.player.model.properties.TimeProperties;
import com.garrobex.mobile.sdk.player.model.properties.VideoProperties;

import java.util.UUID;

public class Player {
    public interface Callback {
        void success(Player player);

        void error(Exception e);
    }

    public final PlayerComponents components = new PlayerComponents();
    private final String videoId;
    private final String sessionId = UUID.randomUUID().toString();
    private double position;
    private long playingSince = -1;
    private boolean adShown;

    Player(String videoId) {
        this.videoId = videoId;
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

    public void pauseContent() {
        pause();
    }

    public void resumeContent() {
        play();
    }

    public void showAd() {
        adShown = true;
    }

    public void hideAd() {
        adShown = false;
    }

    public void loadAd(String url) {
    }

    public void clickAd() {
    }

    public void handleTimeout(AdTimeout timeout) {
    }

    public void reportError(AdError error, ErrorReporter2.ErrorKind kind) {
    }

    public void setAdState(AdSlotInfo.AdStateEvent event) {
    }

    /** Hands the state to the player's observers; none are registered with this stand-in. */
    public void updateState() {
    }

    public Properties getProperties() {
        Properties properties = new Properties();
        double progress = progress();
        properties.session.id = sessionId;
        properties.session.playbackDuration = (long) (progress * 1000);
        properties.shouldPlay = playingSince >= 0;
        properties.viewState = adShown ? Properties.ViewState.Ad : Properties.ViewState.Content;
        VideoProperties video = new VideoProperties();
        video.uniqueVideoId = videoId;
        video.isVideoStreamPlaying = playingSince >= 0 && !adShown;
        video.time = new TimeProperties();
        video.time.progress = progress;
        video.time.current = (long) (progress * 1000);
        properties.playlistItem.video = video;
        return properties;
    }
}
