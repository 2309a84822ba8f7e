/*
 * Shows a keyboard guideline view that slides in on every resume and is hidden on pause. The user
 * can tap the container, or an 8-second timer fires; either way back is pressed, which cancels the
 * timer and finishes the activity.
 */
package com.veldaren.rocketl.customcontent.access.walkthrough

import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils

/**
 * Activity displaying the keyboard usage gif guideline.
 */
class KeyboardGuidelineActivity : AppCompatActivity() {

    private var dismissDownTimer: CountDownTimer? = null

    companion object {
        /**
         * Milliseconds, used as both total duration and tick interval, so only onFinish matters.
         */
        private const val KEYBOARD_GUIDELINE_COUNTDOWN = 8000L
    }

    private var tag = Companion::class.java.simpleName
        private var gitGuideView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guideline_keyboard)
        gitGuideView = findViewById(R.id.iv_gif_guide)
        Utils.trackEvent("access_overlay_keyboard_shown")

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
        // Called before super so closing shows no transition animation.
        overridePendingTransition(0, 0)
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
        // Repeated resumes reuse the running timer instead of starting a second one.
        if (dismissDownTimer == null) {
            dismissDownTimer = object : CountDownTimer(KEYBOARD_GUIDELINE_COUNTDOWN,
                    KEYBOARD_GUIDELINE_COUNTDOWN) {
                override fun onTick(p0: Long) {

                }

                override fun onFinish() {
                    try {
                        onBackPressed()
                    } catch (e: Exception) {
                        // A failing auto-back is logged rather than crashing the app.
                        Log.e(tag, "Exception: Cannot execute auto-backpress.")
                    }
                }
            }.start()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the timer so it cannot fire a second back press after finishing.
        dismissDownTimer?.cancel()
        dismissDownTimer = null
        finish()
    }
}
