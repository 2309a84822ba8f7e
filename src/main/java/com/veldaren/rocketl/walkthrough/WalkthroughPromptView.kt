/*
 * Base class for walkthrough and intro step views. The two main constructors bind a view to a
 * WalkthroughManager with its dialog fragment, or to an IntroManager with its fragment. stepDone
 * detaches the view and reports completion to whichever manager is set.
 */
package com.veldaren.rocketl.walkthrough

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.veldaren.rocketl.walkthrough.newintro.IntroDialogFragment
import com.veldaren.rocketl.walkthrough.newintro.IntroManager

abstract class WalkthroughPromptView : FrameLayout {
    /**
     * Only one of these two lateinit fields gets assigned, depending on the constructor; reading
     * the other throws.
     */
    lateinit var walkthroughDialogFragment: WalkthroughDialogFragment
    lateinit var introDialogFragment: IntroDialogFragment

    private var walkthroughManager: WalkthroughManager? = null
    private var introManager: IntroManager? = null

    /**
     * The fragment's activity becomes the view's context. A null fragment, or one with no
     * activity, fails the cast to Context.
     */
    constructor(wm: WalkthroughManager, walkthroughDialogFragment: WalkthroughDialogFragment?) : super(walkthroughDialogFragment?.activity as Context) {
        walkthroughManager = wm
        this.walkthroughDialogFragment = walkthroughDialogFragment!!
    }

    constructor(manager: IntroManager, fragment: IntroDialogFragment) : super(fragment.activity as Context) {
        introManager = manager
        this.introDialogFragment = fragment
    }

    /**
     * These constructors leave both managers null, so stepDone only removes the view.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun stepDone() {
        (parent as? ViewGroup)?.removeView(this)
        if(walkthroughManager != null) {
            walkthroughManager?.onStepFinished(this)
        } else if (introManager != null) {
            introManager?.onStepFinished(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
}
