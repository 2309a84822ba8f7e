/*
 * A walkthrough or intro step that inflates a consent screen. When its start button is pressed, it
 * asks RMTracking for GDPR consent and passes itself as the callback. Every outcome (granted,
 * denied or error) ends the step the same way, through stepDone.
 */
package com.veldaren.rocketl.walkthrough

import android.view.LayoutInflater
import android.widget.Button

import com.mobi.sportshub.R
import com.zaldario.tracking.GdprConsentCallback
import com.zaldario.tracking.RMTracking
import com.veldaren.rocketl.walkthrough.newintro.IntroDialogFragment
import com.veldaren.rocketl.walkthrough.newintro.IntroManager

class WalkthroughGdprView : WalkthroughPromptView, GdprConsentCallback {

    constructor(wlkMng: WalkthroughManager, wtDialogFragment: WalkthroughDialogFragment, rmTracking: RMTracking) : super(wlkMng, wtDialogFragment) {
        init(rmTracking)
    }

    constructor(introManager: IntroManager, introDialogFragment: IntroDialogFragment, rmTracking: RMTracking) :
            super(introManager, introDialogFragment) {
        init(rmTracking)
    }

    internal fun init(rmTracking: RMTracking) {

        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which is why the button lookup finds them.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_intro_gdpr, this, true)
        view.findViewById<Button>(R.id.walk_gdpr_start_button).setOnClickListener {
            rmTracking.requestGdprConsent(this.context, this)
        }
    }

    override fun onConsentGranted() {
        stepDone()
    }

    override fun onConsentDenied() {
        stepDone()
    }

    override fun onConsentError(message: String?) {
        stepDone()
    }

}
