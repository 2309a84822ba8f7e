/*
 * Checks the video player activity. The player draws into the layout's player view, its reported
 * progress advances with the main looper's clock, and a seek position survives the activity being
 * recreated.
 */
package com.veldaren.rocketl.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mobi.sportshub.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Reads the current item's playback progress, in seconds, from the player's properties.
     */
    private static double seconds(VerizonVideoPlayerActivity activity) {
        return activity.playerBinder.getPlayer().getProperties().playlistItem.video.time.progress;
    }

    @Test
    public void theVideoPlaysInItsViewportAndResumesWhereItWasAfterTheScreenIsRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerizonVideoPlayerActivity.class)
                .putExtra("args_video_id", "clip-7");
        ActivityController<VerizonVideoPlayerActivity> controller =
                Robolectric.buildActivity(VerizonVideoPlayerActivity.class, intent).setup();
        VerizonVideoPlayerActivity activity = controller.get();
        assertEquals(activity.findViewById(R.id.verizon_player_view), activity.playerBinder.getPlayerViewport());
        assertEquals(0.0, seconds(activity), 0.1);

        // Advancing the main looper by 5 seconds moves playback from 0 to 5 within 0.1, so
        // progress follows the looper's clock.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(5.0, seconds(activity), 0.1);
        activity.playerBinder.getPlayer().seekTo(42.0);

        controller.recreate();
        // After recreate, the new activity instance resumes at the 42-second seek point rather
        // than at 0.
        assertEquals(42.0, seconds(controller.get()), 0.1);
    }
}
