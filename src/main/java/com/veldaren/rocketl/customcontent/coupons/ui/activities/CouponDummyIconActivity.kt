/*
 * Acts as a pass-through screen: it logs the icon click to both trackers and, for either of two
 * known request codes, relays that code as a broadcast. It then opens MainLauncher with the
 * coupons action and finishes, so it never stays on screen.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.MainLauncher
import com.veldaren.rocketl.util.Utils

import timber.log.Timber

class CouponDummyIconActivity : Activity() {

    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        firebaseAnalytics.logEvent("coupon_home_icon_clicked", null)
        Utils.trackEvent("coupon_home_icon_clicked")

        if (intent != null && intent.extras != null) {
            val extras = intent?.extras
            // as? yields null for a missing or non-String extra, so such a launch matches no
            // branch and only opens coupons.
            val requestCode = extras?.get("request_code") as? String
            // From here on this local intent shadows the activity's intent; it is the broadcast
            // that carries the code to receivers of notification_request.
            val intent = Intent("notification_request")
            val action = requestCode
            when (action) {
                "expiring_code" -> {
                    Timber.d("[testing123] sendBroadcast() %s", requestCode)
                    intent.putExtra("request_code", "expiring_code")
                    sendBroadcast(intent)
                    Utils.trackEvent("deals_notification_clicked", requestCode, false)
                }
                "new_code" -> {
                    Timber.d("[testing123] sendBroadcast() %s", requestCode)
                    intent.putExtra("request_code", "new_code")
                    sendBroadcast(intent)
                    Utils.trackEvent("deals_notification_clicked", requestCode, false)
                }
            }
        }
        // Runs on every launch, with or without a known code.
        val openCouponsIntent = Intent(this, MainLauncher::class.java)
        openCouponsIntent.action = "com.mobi.sportshub.action.VIEW_COUPONS"
        startActivity(openCouponsIntent)
        finish()
    }
}
