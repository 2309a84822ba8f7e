/*
 * Plays one video full screen with the custom overlay and returns the position reached to the
 * caller as the activity result. Launch extras give the video id, the start second and the length.
 * onCreate sets up the full-screen window and the player view. onReady builds the FinanceVideo and
 * CustomPlayerUiController and starts loading at the given second. Back, the close button, a
 * change to portrait and the controller's end callback all go through closeActivity. It stores the
 * tracker's current second under CURRENT_SECOND_RETURN and then finishes.
 */
package com.veldaren.rocketl.customcontent.finance.ui.activities

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mobi.sportshub.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.veldaren.rocketl.customcontent.finance.data.learningcenter.FinanceVideo
import com.veldaren.rocketl.customcontent.finance.interfaces.PlayerListener
import com.veldaren.rocketl.customcontent.finance.utils.FullScreenHelper
import kotlinx.android.synthetic.main.activity_finance_video_fullscreen.*

class FullScreenVideoActivity : AppCompatActivity(), YouTubePlayerListener, View.OnClickListener,
    PlayerListener {

    // Created in onReady, so if closeActivity runs earlier, reading it throws inside the try and
    // the activity finishes without setting a result.
    private lateinit var tracker: YouTubePlayerTracker
    // Inflated into the player view in onCreate and handed to the controller in onReady.
    private lateinit var customPlayerUi: View

    private lateinit var fullScreenHelper: FullScreenHelper

    // The first three keys are read from the launch intent in onReady; CURRENT_SECOND_RETURN names
    // the extra written into the result.
    companion object {
        const val VIDEO_ID: String = "videoId"
        const val CURRENT_SECOND: String = "currentTimestamp"
        const val TOTAL_DURATION: String = "videoLength"
        const val CURRENT_SECOND_RETURN = "currentSecond"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.activity_finance_video_fullscreen)

        // Lets the player view receive this activity's lifecycle events.
        lifecycle.addObserver(youtube_player_view)

        fullScreenHelper = FullScreenHelper(this)
        fullScreenHelper.enterFullScreen()

        youtube_player_view.enterFullScreen()

        customPlayerUi =
            youtube_player_view.inflateCustomPlayerUi(R.layout.finance_videoplayer_ui)
        // The sensor decides orientation; when a configuration change reports portrait,
        // onConfigurationChanged closes the activity.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        // The close button in the overlay uses this activity's onClick, which closes the activity.
        customPlayerUi.findViewById<FloatingActionButton>(R.id.fab_close).setOnClickListener(
            this
        )

        // Registering this activity is what brings the onReady callback; its other player
        // callbacks are empty.
        youtube_player_view.addYouTubePlayerListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeActivity()
        }
    }

    override fun onReady(youTubePlayer: YouTubePlayer) {

        // The video id is required, and a missing extra throws here rather than in onCreate.
        val videoId: String = intent.getStringExtra(VIDEO_ID)!!
        // A missing start second or length defaults to 0; the length is cut to whole seconds, so
        // 125.9 becomes 125.
        val currentTimestamp: Float = intent.getFloatExtra(CURRENT_SECOND, 0.0f)
        val videoLength = intent.getFloatExtra(TOTAL_DURATION, 0.0f).toInt()

        val video = FinanceVideo(videoId, videoLength)
        // The controller gets this activity as its PlayerListener, so its end detection calls
        // onVideoEnded here.
        val playerUiController =
            CustomPlayerUiController(
                this,
                video,
                customPlayerUi,
                youTubePlayer,
                youtube_player_view,
                this
            )
        // This tracker is separate from the controller's own, and only this one supplies the
        // second that is returned.
        tracker = YouTubePlayerTracker()
        youTubePlayer.addListener(tracker)
        youTubePlayer.addListener(playerUiController)
        // Lets the controller resize the overlay when the view enters full screen, which the
        // controller requests in onVideoDuration.
        youtube_player_view.addFullScreenListener(playerUiController)

        // Playback starts at currentTimestamp seconds into the video.
        youTubePlayer.loadVideo(video.videoId, currentTimestamp)
    }

    override fun finish() {
        super.finish()
    }

    // Does not call super, so back always goes through closeActivity and the result is set before
    // finishing.
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onClick(v: View) {
        closeActivity()
    }

    private fun closeActivity(
        videoEnded: Boolean = false
    )
    {
        try {
            // The result carries only the tracker's current second, as a Float.
            val returnIntent = Intent()
            returnIntent.putExtra(
                CURRENT_SECOND_RETURN,
                tracker.currentSecond
            )
            setResult(RESULT_OK, returnIntent)
        } catch (e: Exception) {

        }

        // Runs whether or not a result was set above.
        finish()

    }

    // An ended video returns the same kind of result as closing by hand.
    override fun onVideoEnded() {
        closeActivity(videoEnded = true)
    }

    // The remaining callbacks are required by YouTubePlayerListener and do nothing here; the
    // controller handles progress and state.
    override fun onApiChange(youTubePlayer: YouTubePlayer) {

    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {

    }

    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {

    }

    override fun onPlaybackQualityChange(
        youTubePlayer: YouTubePlayer,
        playbackQuality: PlayerConstants.PlaybackQuality
    ) {

    }

    override fun onPlaybackRateChange(
        youTubePlayer: YouTubePlayer,
        playbackRate: PlayerConstants.PlaybackRate
    ) {

    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {

    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {

    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

    }

    override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {

    }

}
