/*
 * Holds the ordered queue of walkthrough step views for IntroDialogFragment and moves it forward.
 * beginIntro fills the queue asynchronously, once the tracker reports whether the user is in the
 * EEA, and then signals the fragment through onViewsReady. start() peeks at the head, and each
 * finished step is removed through onStepFinished, which either shows the new head or marks the
 * walkthrough as seen and reports completion. Permission and activity results go only to the
 * current head step.
 */
package com.veldaren.rocketl.walkthrough.newintro

import android.content.Intent

import com.zaldario.tracking.GdprLocationCallback
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.walkthrough.WalkthroughGdprView
import com.veldaren.rocketl.walkthrough.WalkthroughInterstitialView
import com.veldaren.rocketl.walkthrough.WalkthroughPromptView

import java.util.ArrayList

import timber.log.Timber

class IntroManager(fragment: IntroDialogFragment) {
    private var introListener: IntroListener? = null
    /**
     * The head, views[0], is always the step on screen, and finished steps are removed from the
     * front.
     */
    private val views: ArrayList<WalkthroughPromptView> = ArrayList()
    private var introFragment: IntroDialogFragment? = fragment

    fun setIntroListener(introListener: IntroListener?) {
        this.introListener = introListener
    }

    fun beginIntro() {
        val launcherTracker = (LauncherApp.application as LauncherApp).appComponent.launcherTracker
        launcherTracker.tracker.isInEuropeanEconomicArea(object : GdprLocationCallback {
            override fun onLocationDetermined(isInEea: Boolean) {
                // The callback can arrive after the fragment has been detached, and nothing is
                // queued in that case.
                if (introFragment == null || introFragment?.activity == null || (introFragment?.isAdded == false)) {
                    Timber.e("IntroFragment is null in Material Walkthrough. Has not been initialized.")
                    return
                }

                // In the EEA the queue becomes [Gdpr, Interstitial]; elsewhere it is only
                // [Interstitial].
                if (isInEea) views.add(WalkthroughGdprView(this@IntroManager, introFragment!!, launcherTracker.tracker))
                views.add(WalkthroughInterstitialView(this@IntroManager, introFragment!!))
                if (introFragment == null) {
                    Timber.e("IntroFragment was not null but became null in Material Walkthrough.")
                }
                introFragment?.onViewsReady()
            }
        })
    }

    /**
     * Only peeks at the head; removal happens in onStepFinished.
     */
    fun start(): WalkthroughPromptView? {
        return if (views.isEmpty()) {
            null
        } else views[0]
    }

    /**
     * For example, with [Gdpr, Interstitial], finishing Gdpr leaves [Interstitial], which is then
     * shown. Finishing Interstitial empties the queue, so the walkthrough is marked as seen and
     * onIntroFinished fires.
     */
    fun onStepFinished(view: WalkthroughPromptView) {
        views.remove(view)
        if (isIntroFinished) {
            SettingsItemPresenter.getInstance(LauncherApp.application).setWalkThroughShown(true)
            introListener?.onIntroFinished()
        } else {
            // The queue cannot be empty here, because the empty case takes the branch above.
            val nextView = views[0]
            introListener?.onShowNextStep(nextView)
        }
    }

    private val isIntroFinished: Boolean
        get() = views.isEmpty()

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (views.size > 0) {
            // The spread copies the incoming array into a new Array<String> for the step's
            // signature.
            views[0].onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (views.size > 0) {
            views[0].onActivityResult(requestCode, resultCode, data)
        }
    }

    interface IntroListener {
        fun onIntroFinished()
        fun onShowNextStep(promptView: WalkthroughPromptView)
    }

    interface IntroViewListener {
    }

}
