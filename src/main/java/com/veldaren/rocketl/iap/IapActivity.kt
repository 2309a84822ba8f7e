/*
 * Activity that hosts IapPremiumFragment and chooses the IAPOrigin passed to it from the
 * "event_source" intent extra. Push-notification and deep-link sources are matched by SmsPlacement
 * location strings and the rest by IAPOrigin constant names. Any other value leaves the origin at
 * UNKNOWN. A push open is also tracked with the push id, and the dynamic-link lookup only logs its
 * outcome.
 */
package com.veldaren.rocketl.iap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.customcontent.sms.SmsPlacement
import com.veldaren.rocketl.iap.walkthrough.IapPremiumFragment
import com.veldaren.rocketl.util.Utils
import java.util.HashMap
import timber.log.Timber

class IapActivity : AppCompatActivity() {

    private var pushId = ""
    /**
     * Defaults to UNKNOWN, so an absent or unmatched extra still gives the fragment a valid
     * origin.
     */
    private var eventSource = IAPOrigin.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap_push)

        val extras = intent.extras

        var placement = extras?.getString("event_source") ?: ""
        pushId = extras?.getString("push_id") ?: ""

        // Asynchronous: the when below runs before either callback, using the value read from the
        // extras.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener {
                // Builds a listener that is never registered
                OnSuccessListener<PendingDynamicLinkData> {
                    Timber.i("FirebaseDynamicLinks Success IAP activity")
                    placement = SmsPlacement.DEEP_LINK.location
                }
            }
            .addOnFailureListener {
                Timber.i("FirebaseDynamicLinks fail IAP activity")
            }

        when (placement) {
            // Only this branch tracks push_open, sending the origin's location "push" and the push
            // id under "pushId".
            SmsPlacement.PUSH_NOTIFICATION.location -> {
                eventSource = IAPOrigin.PUSH
                val map = HashMap<String, String>()
                map["pushId"] = pushId
                Utils.trackEvent("push_open", eventSource.location, map, false)
            }

            SmsPlacement.DEEP_LINK.location -> {
                eventSource = IAPOrigin.DEEPLINK
            }

            // These branches compare against enum names such as "KEYBOARD" rather than lowercase
            // location strings such as "keyboard", so a sender must pass the name for a match.
            IAPOrigin.KEYBOARD.name -> {
                eventSource = IAPOrigin.KEYBOARD
            }

            IAPOrigin.INBOX.name -> {
                eventSource = IAPOrigin.INBOX
            }

            IAPOrigin.INBOX_MENU.name -> {
                eventSource = IAPOrigin.INBOX_MENU
            }

            IAPOrigin.INBOX_TOOLBAR.name -> {
                eventSource = IAPOrigin.INBOX_TOOLBAR
            }

            IAPOrigin.CHAT_CUSTOMIZATION.name -> {
                eventSource = IAPOrigin.CHAT_CUSTOMIZATION
            }
        }

        // The ad placement is PUSH_NOTIFICATION whatever the origin, and no second prompt is
        // requested.
        val frag = IapPremiumFragment.create(
            Placement.PUSH_NOTIFICATION,
            eventSource,
            IapPremiumFragment.SecondPromptType.NONE
        )
        val fragManager = supportFragmentManager
        val fragTag = "iap_fragment"

        fragManager.beginTransaction().apply {
            replace(R.id.iapLayout, frag, fragTag)
            // commitAllowingStateLoss lets the replace go ahead even after state is saved, at the
            // risk of losing it on restore.
            commitAllowingStateLoss()
        }
    }

}
