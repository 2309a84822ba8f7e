/*
 * Hosts a single video, chosen by an id passed in the launching intent, in a player from the
 * garrobex SDK. onCreate attaches a Binder to the layout's player view, then builds the SDK and
 * the player through two nested asynchronous callbacks. When the player arrives, it is handed to
 * the Binder and seeks to any position saved earlier. onSaveInstanceState stores the playback
 * progress, and the resume, pause and destroy callbacks are passed on to the Binder.
 */
package com.veldaren.rocketl.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.garrobex.mobile.sdk.player.Binder
import com.garrobex.mobile.sdk.player.OneSDK
import com.garrobex.mobile.sdk.player.OneSDKBuilder
import com.garrobex.mobile.sdk.player.Player
import com.mobi.sportshub.R
import com.veldaren.rocketl.databinding.ActivityVerizonVideoPlayerBinding
import timber.log.Timber

class VerizonVideoPlayerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityVerizonVideoPlayerBinding
    lateinit var videoId: String
    lateinit var playerBinder: Binder

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verizon_video_player)
        // The !! throws if the activity was started without extras; a missing key gives an empty
        // id instead.
        videoId = intent.extras!!.getString("args_video_id", "")
        playerBinder = Binder()
        // The viewport is attached right away, while the player is only set later in the success
        // callback, so the Binder can briefly exist without a player.
        playerBinder.playerViewport = binding.verizonPlayerView
        OneSDKBuilder(this).create(object : OneSDKBuilder.Callback {
            override fun onSuccess(oneSDK: OneSDK) {
                Timber.d("onSuccess(): oneSDKBuilder created")
                oneSDK.createBuilder().buildForVideo(videoId, object : Player.Callback {
                    override fun success(player: Player) {
                        playerBinder.player = player
                        // savedInstanceState is null on a first launch, so no seek happens. On a
                        // restore, it seeks to the progress that onSaveInstanceState wrote under
                        // the same key.
                        savedInstanceState?.getDouble("bundle_video_time")?.let {
                            player.seekTo(it)
                        }
                    }

                    override fun error(e: Exception) {
                        Timber.e(e, "createBuilder(): error -> ${e.localizedMessage}")
                    }
                })
            }

            override fun onFailure(error: Exception) {
                Timber.e(error, "onFailure(): e -> ${error.localizedMessage}")

            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The time is saved only once a player has been delivered and each property in the chain
        // is non-null. Otherwise nothing is stored.
        playerBinder.player?.properties?.playlistItem?.video?.time?.let {
            outState.putDouble("bundle_video_time", it.progress)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // playerBinder is assigned during onCreate, so it is already initialized when this runs.
        playerBinder.onResume()
    }

    override fun onPause() {
        super.onPause()
        playerBinder.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        playerBinder.onDestroy()
    }

}
