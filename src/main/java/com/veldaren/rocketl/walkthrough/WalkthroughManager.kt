/*
 * Builds the first-run walkthrough steps once the tracker has reported whether the user is in the
 * EEA, then hands them out one at a time. views acts as a queue: start returns its head,
 * onStepFinished removes a step and either shows the new head or tells the listener the
 * walkthrough is over, and activity and permission results go to the head. start returns null
 * until init's callback has filled the list and called fragment.onViewsReady.
 */
package com.veldaren.rocketl.walkthrough

import android.content.Intent
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.LauncherAppState
import com.veldaren.rocketl.customcontent.access.walkthrough.IntroWalkthroughAccessDefaultLauncherView
import com.veldaren.rocketl.customcontent.access.walkthrough.WalkthroughAccessEnd
import com.veldaren.rocketl.customcontent.finance.ui.WalkthroughFinanceStepOne
import com.veldaren.rocketl.customcontent.finance.ui.WalkthroughFinanceStepThree
import com.veldaren.rocketl.customcontent.finance.ui.WalkthroughFinanceStepTwo
import com.veldaren.rocketl.util.LauncherUtils
import com.zaldario.tracking.GdprLocationCallback
import timber.log.Timber

/**
 * The steps of the first-run walkthrough, in order; views[0] is the current one. The consent step
 * comes first in the EEA, then this flavour's own steps, then the interstitial when the experiment
 * shows it.
 */
class WalkthroughManager(private val fragment: WalkthroughDialogFragment) {

    private var walkthroughListener: WalkthroughListener? = null
    private val views = ArrayList<WalkthroughPromptView>()

    fun setWalkthroughListener(listener: WalkthroughListener?) {
        walkthroughListener = listener
    }

    /**
     * Counts the remaining steps, so the number shrinks as steps finish.
     */
    fun getNumberOfSteps(): Int = views.size

    /** Builds the steps, or only the last one, and tells the fragment when they are ready. */
    fun init(onlyLastStep: Boolean) {
        // The cast throws if the application is not a LauncherApp.
        val tracker = (LauncherApp.application as LauncherApp).appComponent.launcherTracker.tracker
        tracker.isInEuropeanEconomicArea(object : GdprLocationCallback {
            override fun onLocationDetermined(isInEuropeanEconomicArea: Boolean) {
                // The location reply can arrive after the fragment has been detached, and in that
                // case no steps are built.
                if (fragment.activity == null || !fragment.isAdded) {
                    Timber.e("The walkthrough fragment went away before its steps were built.")
                    return
                }
                val steps = ArrayList<WalkthroughPromptView>()
                if (isInEuropeanEconomicArea) steps.add(WalkthroughGdprView(this@WalkthroughManager, fragment, tracker))
                // There is no else branch, so a flavour that is neither access nor finance adds no
                // steps of its own. Access is checked first.
                when {
                    LauncherUtils.isAccessLauncher() -> {
                        steps.add(IntroWalkthroughAccessDefaultLauncherView(this@WalkthroughManager, fragment))
                        steps.add(WalkthroughAccessEnd(this@WalkthroughManager, fragment))
                    }
                    LauncherUtils.isFinanceLauncher() -> {
                        steps.add(WalkthroughFinanceStepOne(this@WalkthroughManager, fragment))
                        steps.add(WalkthroughFinanceStepTwo(this@WalkthroughManager, fragment))
                        steps.add(WalkthroughFinanceStepThree(this@WalkthroughManager, fragment))
                    }
                }
                if (LauncherAppState.getInstance().experimentManager.shouldShowInterstitialWalkthrough()) {
                    steps.add(WalkthroughInterstitialView(this@WalkthroughManager, fragment))
                }
                // Calling init again replaces the steps rather than appending to them.
                views.clear()
                // For example, in the EEA on the finance flavour with the interstitial enabled
                // there are 5 steps, and onlyLastStep keeps just the interstitial. An empty list
                // stays empty.
                views.addAll(if (onlyLastStep) steps.takeLast(1) else steps)
                fragment.onViewsReady()
            }
        })
    }

    /** The current step, or null when there is none. */
    fun start(): WalkthroughPromptView? = views.firstOrNull()

    /** Drops the finished step; then shows the next one, or ends the walkthrough. */
    fun onStepFinished(view: WalkthroughPromptView) {
        // Removes the given step by equality wherever it sits in the list.
        views.remove(view)
        if (views.isEmpty()) {
            walkthroughListener?.onWalkthroughFinished()
        } else {
            fragment.onShowNextStep(views[0])
        }
    }

    /**
     * Only the current step receives activity results, and nothing receives them before init
     * completes.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        views.firstOrNull()?.onActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Permission results also go only to the current step.
        views.firstOrNull()?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    interface WalkthroughViewListener {
        fun onViewsReady()
        fun onShowNextStep(promptView: WalkthroughPromptView?)
    }

    interface WalkthroughListener {
        fun onWalkthroughFinished()
    }
}
