/*
 * A walkthrough or intro step that shows an interstitial ad once it is attached to a window, then
 * finishes at once. Both constructors create an AdMob interstitial manager and inflate the layout.
 * onAttachedToWindow uses the native manager instead when LauncherUtils reports the sports
 * launcher. It logs an analytics event when the material walkthrough is enabled, then calls
 * stepDone.
 */
package com.veldaren.rocketl.walkthrough

import android.app.Activity
import android.view.LayoutInflater

import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.sportshub.R
import com.veldaren.rocketl.ads.AdmobInterstitialManager
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.ads.nativeAds.NativeInterstitialManager
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils
import com.veldaren.rocketl.walkthrough.newintro.IntroDialogFragment
import com.veldaren.rocketl.walkthrough.newintro.IntroManager

class WalkthroughInterstitialView : WalkthroughPromptView {
    // Native ad manager, used on the sports launcher instead of the AdMob interstitial
    private lateinit var nativeInterstitialManager: NativeInterstitialManager
    private lateinit var admobInterstitialManager: AdmobInterstitialManager

    constructor(wlkMng: WalkthroughManager, wtDialogFragment: WalkthroughDialogFragment) : super(wlkMng, wtDialogFragment) {
        admobInterstitialManager = AdmobInterstitialManager(context, Placement.WALKTHROUGH)
        LayoutInflater.from(context).inflate(R.layout.layout_walk_interstitial, this, true)
    }

    constructor(introManager: IntroManager, introDialogFragment: IntroDialogFragment) :
            super(introManager, introDialogFragment) {
        admobInterstitialManager = AdmobInterstitialManager(context, Placement.WALKTHROUGH)
        LayoutInflater.from(context).inflate(R.layout.layout_walk_interstitial, this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (LauncherUtils.isSportsLauncher()) {
            // Created here rather than in the constructors because it needs the context cast to
            // Activity; a context that is not an Activity makes this cast throw.
            nativeInterstitialManager = NativeInterstitialManager(context as Activity, Placement.WALKTHROUGH)
            nativeInterstitialManager.show()
        } else {
            admobInterstitialManager.show()
        }
        if (WalkthroughUtils.enableMaterialWalkthrough()) {
            FirebaseAnalytics.getInstance(context).logEvent("mat_walkthrough_interstitial", null)
            Utils.trackEvent("mat_walkthrough_interstitial")
        }
        // stepDone runs right after show() returns. It removes this view from its parent and
        // notifies the owning manager.
        stepDone()
    }

}
