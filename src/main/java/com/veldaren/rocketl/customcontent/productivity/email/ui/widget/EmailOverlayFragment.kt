/*
 * Shows a small email card overlay when an overlay broadcast arrives, and opens the inbox when the
 * email image is tapped. onCreateView registers one receiver with both the application context and
 * LocalBroadcastManager, and onDestroyView removes it from both. The receiver and the click
 * listener share the card view's visibility as state: a broadcast turns GONE into VISIBLE, and a
 * tap turns VISIBLE back into GONE and launches MainLauncher.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.widget

import android.app.Fragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.experiments.ExperimentManager
import com.veldaren.rocketl.util.Utils
import timber.log.Timber

class EmailOverlayFragment : Fragment() {
    private var emailImageView: ImageView? = null
    private var overlayCardView: CardView? = null
    /**
     * Read once when the fragment is constructed; its showEmailNewLargeOverLay result is checked
     * on every broadcast and suppresses this overlay when true.
     */
    private val experimentManager: ExperimentManager =
        LauncherAppState.getInstance().experimentManager
    /**
     * Set by registerReceiver and cleared by onDestroyView or a failed registration; null means
     * there is nothing to unregister.
     */
    private var mBroadcastReceiver: BroadcastReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("OnCreateView Creating broadcast receiver for overlay email fragment")
        // Registering here, before onViewCreated finds the card, is why onReceive must tolerate a
        // null overlayCardView.
        registerReceiver()
        return inflater.inflate(R.layout.email_overlay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("Email overlay created")
        overlayCardView = view.findViewById(R.id.email_overlay_cardView)
        emailImageView = view.findViewById(R.id.email_overlay_iv)
        imageViewClickListener()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView unregistering receiver")
        if (mBroadcastReceiver != null) {
            LauncherApp.application.unregisterReceiver(mBroadcastReceiver)
            LocalBroadcastManager.getInstance(
                LauncherAppState.getInstance().context
            )
                .unregisterReceiver(
                    mBroadcastReceiver!!
                )
            // Clearing the field keeps a later onDestroyView from unregistering the same receiver
            // again.
            mBroadcastReceiver = null
        }
        super.onDestroyView()
    }

    /**
     * Requires onViewCreated to have run, since overlayCardView is force-unwrapped.
     */
    private fun animation(animationID: Int) {
        val animation: Animation =
            AnimationUtils.loadAnimation(LauncherAppState.getInstance().context, animationID)
        overlayCardView!!.startAnimation(animation)
    }

    private fun registerReceiver() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.mobi.sportshub.ACTION_OVERLAY_BROADCAST")
            mBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    when (intent?.action) {
                        "com.mobi.sportshub.ACTION_OVERLAY_BROADCAST" -> if ((overlayCardView != null) && !(experimentManager.showEmailNewLargeOverLay())) {
                            // Only a hidden card reacts, so repeated broadcasts while it is
                            // showing do not restart the animation or log extra shown events.
                            if (overlayCardView!!.visibility == View.GONE) {
                                overlayCardView!!.visibility = View.VISIBLE
                                animation(R.anim.fragment_enter_from_right)
                                Timber.d("Overlay visible")
                                Utils.trackEvent("overlay_shown_email")
                            }
                        }
                    }
                }
            }
            // The same receiver object goes to both channels, so either a system-wide or an
            // in-process broadcast can show the card.
            LauncherApp.application.registerReceiver(mBroadcastReceiver!!, intentFilter)
            LocalBroadcastManager.getInstance(LauncherAppState.getInstance().context)
                .registerReceiver(
                    mBroadcastReceiver!!,
                    IntentFilter("com.mobi.sportshub.ACTION_OVERLAY_BROADCAST")
                )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
            // Nulling here makes onDestroyView skip unregistering after a failed registration.
            mBroadcastReceiver = null
        }
    }

    private fun imageViewClickListener() {
        emailImageView!!.setOnClickListener {
            // Taps on the image while the card is hidden do nothing.
            if ((overlayCardView != null) && (overlayCardView!!.visibility == View.VISIBLE)) {
                Utils.trackEvent("overlay_clicked_email")
                animation(R.anim.fragment_exit_to_right)
                // Hiding the card re-arms the receiver, so the next broadcast can show it again.
                overlayCardView!!.visibility = View.GONE
                val intent = Intent(LauncherApp.application, MainLauncher::class.java)
                intent.action = "com.mobi.sportshub.action.VIEW_INBOX"
                intent.putExtra("event", "inbox_notification_tapped")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // NO_HISTORY keeps the launched activity out of the back stack once the user
                // leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                // If the fragment is detached, activity is null and no inbox opens, although the
                // card has already been hidden.
                activity?.startActivity(intent)
            }
        }
    }
}
