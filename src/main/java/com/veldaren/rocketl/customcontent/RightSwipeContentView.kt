package com.veldaren.rocketl.customcontent

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import com.veldaren.rocketl.Utilities

/**
 * A content panel of the home screen, reached by swiping right or by its VIEW_* action. The
 * launcher tells it when it is shown or hidden and hands it results and the back key.
 */
abstract class RightSwipeContentView : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Called when the panel comes on screen; true when the panel handled it. */
    open fun onContentShown(firstShow: Boolean): Boolean = false

    open fun onContentHidden(): Boolean = false

    /** The id of the workspace screen that holds this panel. */
    open fun getCustomScreenId(): Long = CUSTOM_CONTENT_SCREEN_ID

    /** The panel's name in analytics events. */
    open fun getType(): String? = null

    open fun shouldHideNavBar(): Boolean = false

    /** An activity result that the launcher passes on; true when this panel consumed it. */
    open fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /** The back key; true when the panel consumed it. */
    open fun onBackPressed(): Boolean = false

    /** Whether the device draws its navigation keys on screen. */
    @JvmName("hasSoftwareKeysOf")
    protected fun Context.hasSoftwareKeys(): Boolean = Utilities.getBottomNavBarHeight(this) > 0

    protected fun hasSoftwareKeys(context: Context): Boolean = context.hasSoftwareKeys()

    companion object {
        const val CUSTOM_CONTENT_SCREEN_ID = -301L
    }
}
