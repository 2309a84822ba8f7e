/*
 * Drives a custom overlay on a YouTube player for one FinanceVideo. It updates a progress bar and
 * a loading indicator from player events and toggles play or pause when the overlay panel is
 * tapped. It also tells a PlayerListener when playback ends. The constructor registers a
 * YouTubePlayerTracker on the player and looks up the overlay views. The caller must still add
 * this object as a player listener and as a full-screen listener for its callbacks to run. The tap
 * handler reads the current state from the tracker, not from onStateChange.
 */
package com.veldaren.rocketl.customcontent.finance.ui.activities

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.mobi.sportshub.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.veldaren.rocketl.customcontent.finance.data.learningcenter.FinanceVideo
import com.veldaren.rocketl.customcontent.finance.interfaces.PlayerListener

class CustomPlayerUiController(
    private val context: Context,
    private val video: FinanceVideo,
    private val playerUi: View,
    private val youTubePlayer: YouTubePlayer,
    private val youTubePlayerView: YouTubePlayerView,
    listener: PlayerListener
) : AbstractYouTubePlayerListener(), YouTubePlayerFullScreenListener, View.OnClickListener {

    /**
     * Registered on the player in init; it keeps the last state so onClick can choose between
     * pause and play.
     */
    private val playerTracker: YouTubePlayerTracker = YouTubePlayerTracker()
    private var playerListener: PlayerListener = listener

    /**
     * Overlay views are found in playerUi by id and stay null if the layout lacks that id; panel
     * and loadingPgs are later dereferenced with !! in callbacks.
     */
    private var panel: View? = null
    private var loadingPgs: View? = null
    private var workoutPgs: ProgressBar? = null
    private var playPauseIv: ImageView? = null
    /**
     * Makes onCurrentSecond report the end once per pass beyond endTime instead of on every tick.
     */
    private var endReported = false

    init {
        this.youTubePlayer.addListener(playerTracker)

        initViews(playerUi)
    }

    private fun initViews(inflateView: View) {

        panel = inflateView.findViewById(R.id.panel)
        loadingPgs = inflateView.findViewById(R.id.pgs_loading)
        workoutPgs = inflateView.findViewById(R.id.pgs_workout)
        playPauseIv = inflateView.findViewById(R.id.iv_play_pause)

        // Only the panel takes taps, with this object as its click listener.
        panel?.setOnClickListener(this)
    }

    override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
        super.onVideoId(youTubePlayer, videoId)
        // The loading indicator hides once the player reports a video id, and nothing shown here
        // makes it visible again.
        loadingPgs!!.visibility = View.GONE
    }

    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
        // Every listed state except ENDED makes the panel transparent. ENDED notifies the listener
        // directly, without consulting the endReported flag.
        when (state) {
            PlayerConstants.PlayerState.PLAYING -> panel!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            PlayerConstants.PlayerState.PAUSED -> panel!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            PlayerConstants.PlayerState.BUFFERING -> panel!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            PlayerConstants.PlayerState.ENDED -> playerListener.onVideoEnded()
            PlayerConstants.PlayerState.VIDEO_CUED -> panel!!.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.transparent
                )
            )
            else -> {}
        }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        // Progress is in whole seconds to match the max set in onVideoDuration; for example, 45.8
        // shows as 45.
        workoutPgs?.progress = second.toInt()
        // Playback counts as ended one whole second past endTime. For example, with endTime 120,
        // the first callback whose second truncates to 121 or later calls onVideoEnded once,
        // until playback returns to endTime or earlier.
        if (second.toInt() <= video.endTime) {
            endReported = false
        } else if (!endReported) {
            endReported = true
            playerListener.onVideoEnded()
        }
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        // Duration is cut to whole seconds, so 300.6 gives a max of 300. Full screen is then
        // entered each time a duration is reported.
        workoutPgs?.max = duration.toInt()
        youTubePlayerView.enterFullScreen()
    }


    override fun onYouTubePlayerEnterFullScreen() {
        // The overlay fills its parent while the player is full screen; the params are assigned
        // back so the new size is applied.
        val layoutParams = playerUi.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = layoutParams
    }

    override fun onYouTubePlayerExitFullScreen() {
        val layoutParams = playerUi.layoutParams
        // On exit the height wraps its content while the width still matches the parent.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = layoutParams
    }

    override fun onClick(v: View) {
        // A tap pauses only while the tracker reports PLAYING; any other state, such as buffering,
        // paused or ended, calls play.
        if (playerTracker.state == PlayerConstants.PlayerState.PLAYING) {
            youTubePlayer.pause()
        } else {
            youTubePlayer.play()
        }
    }
}
