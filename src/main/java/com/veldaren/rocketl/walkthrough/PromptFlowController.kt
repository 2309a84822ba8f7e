/*
 * Declares what a walkthrough or intro prompt sequence offers: attaching to and detaching from an
 * activity, advancing, and reacting to dismissals.
 */
package com.veldaren.rocketl.walkthrough

import android.app.Activity

interface PromptFlowController {
    fun showNext(): Boolean

    fun attachView(activity: Activity)

    fun detachView()

    fun onIntroDismiss()

    fun onWalkthroughDismiss()

    fun shouldShowWalkthrough(): Boolean

    fun dismissRightSwipePrompt()

    fun showSystemDefaultPromptForWalkThrough()

    fun showWalkThroughComplete()

    fun onAppOverlayDialogDismissed()
}
