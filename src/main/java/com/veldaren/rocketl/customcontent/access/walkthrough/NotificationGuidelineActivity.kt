/*
 * Shows a full-screen notification guide that slides a guide view in and logs that it was shown.
 * It closes on a tap anywhere in its container or after eight seconds. onResume shows the view and
 * starts a one-shot timer, and onPause hides the view so the next resume plays the slide-in again.
 * The tap and the timer both close through onBackPressed, which cancels the timer and finishes the
 * activity.
 */
package com.veldaren.rocketl.customcontent.access.walkthrough

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity

import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

class NotificationGuidelineActivity : AppCompatActivity() {

    private var gitGuideView : View? = null
    private var dismissDownTimer : CountDownTimer? = null

    companion object
    {
        // This is both the total time and the tick interval, so the timer's only work is the
        // onFinish call 8000 ms after start.
        private const val DISMISS_TIME = 8000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guideline_notification)
        gitGuideView = findViewById(R.id.iv_gif_guide)
        Utils.trackEvent("access_overlay_notification_shown")
        findViewById<RelativeLayout>(R.id.ll_guideline_container).setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        showGifView()
        initCountDown()
    }

    override fun onPause() {
        // Passing zero for both animation resources turns off the window transition when this
        // screen is left.
        overridePendingTransition( 0, 0)
        super.onPause()
        hideGifView()
    }

    private fun showGifView() {
        gitGuideView?.animation = AnimationUtils.loadAnimation(this, R.anim.bottom_slide_in)
        gitGuideView?.visibility = View.VISIBLE
    }

    private fun hideGifView() {
        gitGuideView?.visibility = View.GONE
    }

    private fun initCountDown() {
        // The null check stops later resumes from starting a second timer; onPause does not cancel
        // it, so the eight seconds count from the first resume.
        if (dismissDownTimer == null) {
            dismissDownTimer = object : CountDownTimer(DISMISS_TIME, DISMISS_TIME) {
                override fun onTick(millisUntilFinished: Long) {
                }
                override fun onFinish() {
                    onBackPressed()
                }
            }
            dismissDownTimer?.start()
        }
    }

    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cancelDownTimer()
        this@NotificationGuidelineActivity.finish()
    }

    private fun cancelDownTimer() {
        dismissDownTimer?.cancel()
        dismissDownTimer = null
    }
}
