/*
 * Shows a guide view, logs an analytics event when created, and closes itself when the container
 * is tapped or when two seconds have passed. onResume shows the view and starts the countdown,
 * onPause hides the view and turns off the exit transition, and onBackPressed cancels the timer
 * and finishes. Only one timer exists at a time.
 */
package com.veldaren.rocketl.customcontent.sms.smsutils

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.util.Utils
import kotlinx.android.synthetic.main.activity_sms_permission_guideline.*
import timber.log.Timber

class SmsPermissionGuidelineActivity : AppCompatActivity() {
    private var guideView: View? = null
    private var dismissDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sms_permission_guideline)
        guideView = findViewById(R.id.sms_guide)
        Utils.trackEvent("sms_permission_guideline_shown")

        sms_permission_guideline_container.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        showView()
        initCountDown()
    }

    override fun onPause() {
        // Disable the transition animation when leaving
        overridePendingTransition(0, 0)
        super.onPause()
        hideView()
    }

    private fun showView() {
        guideView?.visibility = View.VISIBLE
    }

    private fun hideView() {
        guideView?.visibility = View.GONE
    }


    private fun initCountDown() {
        // A timer is created only when none exists. A resume while the timer is still running
        // keeps it and does not restart the two seconds.
        dismissDownTimer ?: run {
            dismissDownTimer = object : CountDownTimer(2000L, 2000L) {
                override fun onTick(millis: Long) {}
                override fun onFinish() {
                    // Any failure here is logged rather than thrown out of the timer callback.
                    try {
                        onBackPressed()
                    } catch (e: Exception) {
                        Timber.e("Exception: Cannot execute auto-backpress.")
                    }
                }
            }

            dismissDownTimer!!.start()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Clearing the reference means a later initCountDown builds a new timer.
        dismissDownTimer?.cancel()
        dismissDownTimer = null
        finish()
    }

    companion object
}
