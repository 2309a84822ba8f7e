/*
 * Robolectric tests of video tracking and preroll ads on a Player built through OneSDKBuilder. The
 * first test feeds a player's Properties to a SessionStartTracker and a PlaybackMilestoneTracker.
 * Both trackers share one TrackingUrlSender, whose tracker records paths instead of sending them.
 * The second test drives an AdController through one state change, then waits for its request to
 * finish.
 */
package com.garrobex.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.garrobex.mobile.sdk.player.OneSDK;
import com.garrobex.mobile.sdk.player.OneSDKBuilder;
import com.garrobex.mobile.sdk.player.Player;
import com.garrobex.mobile.sdk.player.VideoProviderResponse;
import com.garrobex.mobile.sdk.player.model.properties.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoTrackingTest {

    /**
     * Keeps each path handed to send, in call order, and drops the base URL, so tests can count
     * and inspect sends.
     */
    private static class RecordingTracker extends AdTrackingConfig {
        final List<String> paths = new ArrayList<>();

        @Override
        public void send(String baseUrl, String path) {
            paths.add(path);
        }
    }

    /**
     * The result is read as soon as create returns, so it is non-null only if both callbacks ran
     * before then; onFailure and error leave it null.
     */
    private static Player player(String videoId) {
        final Player[] built = new Player[1];
        new OneSDKBuilder(RuntimeEnvironment.getApplication()).create(new OneSDKBuilder.Callback() {
            @Override
            public void onSuccess(OneSDK oneSDK) {
                oneSDK.createBuilder().buildForVideo(videoId, new Player.Callback() {
                    @Override
                    public void success(Player player) {
                        built[0] = player;
                    }

                    @Override
                    public void error(Exception e) {
                    }
                });
            }

            @Override
            public void onFailure(Exception error) {
            }
        });
        return built[0];
    }

    /**
     * Gives the player's properties with a 640 x 360 viewport. The test calls it again before each
     * tracker call that should see a viewport, and passes plain properties where it expects none.
     */
    private static Properties shown(Player player) {
        Properties properties = player.getProperties();
        properties.viewport.width = 640;
        properties.viewport.height = 360;
        return properties;
    }

    @Test
    public void aPlayingSessionIsReportedOnceAndItsThreeSecondMilestoneOnce() {
        Player player = player("clip-7");
        // videoIds holds clip-7 alone, matching the player's id, and the play path is expected to
        // carry videoId=clip-7 with playlistIndex=0.
        VideoProviderResponse.TrackingContext context = new VideoProviderResponse.TrackingContext();
        context.trkUrl = "https://trk.invalid/";
        context.videoIds = new String[]{"clip-7"};
        context.vcids = new String[]{"vc"};
        context.mpids = new String[]{"mp"};
        RecordingTracker tracker = new RecordingTracker();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        TrackingUrlSender sender = new TrackingUrlSender(tracker, context, new PlayerClock(), new PlaybackClock(), new AudioState(audio));
        SessionStartTracker sessions = new SessionStartTracker(sender);
        PlaybackMilestoneTracker milestones = new PlaybackMilestoneTracker(sender);

        sessions.onPlayerStateChanged(shown(player));
        assertTrue("not playing yet", tracker.paths.isEmpty());

        player.play();
        sessions.onPlayerStateChanged(player.getProperties());
        assertTrue("no viewport yet", tracker.paths.isEmpty());
        // Only one path is expected after these two calls: the session tracker reports play once a
        // viewport is known, and the milestone tracker adds none at this point.
        sessions.onPlayerStateChanged(shown(player));
        milestones.onPlayerStateChanged(shown(player));
        assertEquals(1, tracker.paths.size());
        assertTrue(tracker.paths.get(0), tracker.paths.get(0).startsWith("trk/video-play.gif?"));
        assertTrue(tracker.paths.get(0), tracker.paths.get(0).contains("videoId=clip-7&playlistIndex=0"));
        assertTrue(tracker.paths.get(0).contains("viewportWidth=640&viewportHeight=360"));

        // Advances the main looper's clock by three seconds. Afterwards a second session call adds
        // nothing, and of two milestone calls only one 3-second path with timeSeconds=3 is
        // expected.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        sessions.onPlayerStateChanged(shown(player));
        milestones.onPlayerStateChanged(shown(player));
        milestones.onPlayerStateChanged(shown(player));
        assertEquals(2, tracker.paths.size());
        assertTrue(tracker.paths.get(1), tracker.paths.get(1).startsWith("trk/video-3sec.gif?"));
        assertTrue(tracker.paths.get(1), tracker.paths.get(1).contains("timeSeconds=3"));
    }

    @Test
    public void aPrerollCoversTheStartOfPlaybackUntilTheAdServerAnswersThatThereIsNoAd() throws InterruptedException {
        Player player = player("clip-8");
        player.components.context.preroll.url = "https://ads.invalid/preroll";
        AdController ads = new AdController("server", player, 0, 30000, 5000, 5000);
        player.play();

        // One state change after play, with a preroll URL set, is expected to switch the view to
        // Ad and pause content.
        ads.onPlayerStateChanged(player.getProperties());
        Properties during = player.getProperties();
        assertEquals(Properties.ViewState.Ad, during.viewState);
        assertFalse("content paused under the preroll", during.shouldPlay);

        // Waits for the request's task to end, then runs what is queued on the main looper before
        // reading the restored state and the cleared request.
        ads.request.task.join();
        shadowOf(Looper.getMainLooper()).idle();
        Properties after = player.getProperties();
        assertNull(ads.request);
        assertEquals(Properties.ViewState.Content, after.viewState);
        assertTrue("content resumes", after.shouldPlay);
    }
}
