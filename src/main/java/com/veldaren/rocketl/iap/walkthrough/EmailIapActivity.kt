/*
 * Hosts the email-flow premium purchase screen. It reads an "event_source" extra, maps it to an ad
 * placement and an IAP origin, and passes both to an EmailIapPremiumFragment placed in the
 * iapLayout container. The activity finishes itself when that fragment reports dismissal.
 */
package com.veldaren.rocketl.iap.walkthrough

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.iap.IAPOrigin

class EmailIapActivity : AppCompatActivity() {
    private var placement: Placement = Placement.EMAIL_NAV
    private var eventSource: IAPOrigin = IAPOrigin.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_iap_push)

        val intent = intent
        // A missing extras bundle or key gives an empty string, which matches no branch below, so
        // the field defaults EMAIL_NAV and UNKNOWN stay in effect.
        val eventSourceStr = intent.extras?.getString("event_source") ?: ""

        // The extra is compared with enum constant names, so it must match one exactly: "REMINDER"
        // gives REMINDER_TAB with origin REMINDER, while any other value keeps the defaults.
        when (eventSourceStr) {
            IAPOrigin.EMAILNAV.name -> {
                placement = Placement.EMAIL_NAV
                eventSource = IAPOrigin.EMAILNAV
            }
            IAPOrigin.REMINDER.name -> {
                placement = Placement.REMINDER_TAB
                eventSource = IAPOrigin.REMINDER
            }
            IAPOrigin.RIGHTSWIPE.name -> {
                placement = Placement.UNIQUE_CONTENT
                eventSource = IAPOrigin.RIGHTSWIPE
            }
            IAPOrigin.EMAILTUTORIAL.name -> {
                placement = Placement.EMAILTUTORIAL
                eventSource = IAPOrigin.EMAILTUTORIAL
            }
        }

        val emailIapFragment = EmailIapPremiumFragment.create(placement, eventSource, IapPremiumFragment.SecondPromptType.NONE)

        emailIapFragment.setOnDismiss {
            finish()
        }

        supportFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit)
            replace(R.id.iapLayout, emailIapFragment, "EmailPremiumIapFragment")
            // Allowing state loss lets the commit go through even after the activity state has
            // been saved, but then the transaction may not be restored.
            commitAllowingStateLoss()
        }
    }
}
