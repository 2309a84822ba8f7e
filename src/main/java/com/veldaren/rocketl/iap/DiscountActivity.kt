/*
 * Activity that hosts IapDiscountFragment with the PUSH origin, reading the event source and push
 * id from intent extras. When the source is the push-notification location it tracks a push_open
 * event carrying the push id. A dynamic-link lookup runs as well, but it only logs its outcome.
 */
package com.veldaren.rocketl.iap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.sms.SmsPlacement
import com.veldaren.rocketl.util.Utils
import java.util.HashMap
import timber.log.Timber

class DiscountActivity : AppCompatActivity() {

    private var pushId = ""

    /**
     * Public and mutable; holds the "event_source" extra, or an empty string when the extra is
     * absent.
     */
    var eventSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount)

        val extras = intent.extras

        eventSource = extras?.getString("event_source") ?: ""
        pushId = extras?.getString("push_id") ?: ""

        // The lookup is asynchronous, so its callbacks run after the push check below and cannot
        // change what that check sees.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener {
                // Builds a listener that is never registered
                OnSuccessListener<PendingDynamicLinkData> {
                    Timber.i("FirebaseDynamicLinks Success DiscountActivity")
                    eventSource = SmsPlacement.DEEP_LINK.location
                }
            }
            .addOnFailureListener {
                Timber.i("FirebaseDynamicLinks fail DiscountActivity")
            }

        // Only a push-notification source is tracked, and the push id is sent under "pushId" even
        // when it is empty.
        if (eventSource == SmsPlacement.PUSH_NOTIFICATION.location) {

            val map = HashMap<String, String>()
            map["pushId"] = pushId
            Utils.trackEvent("push_open", eventSource, map, false)
        }

        val frag = IapDiscountFragment.create(IAPOrigin.PUSH)
        val fragManager = supportFragmentManager
        val fragTag = "discount_fragment"

        fragManager.beginTransaction().apply {
            replace(R.id.discountLayout, frag, fragTag)
            // commitAllowingStateLoss still commits after the activity state has been saved, but
            // the change may be lost if that state is restored.
            commitAllowingStateLoss()
        }
    }

}
