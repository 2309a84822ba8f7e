/*
 * Works as a LinearLayoutManager with predictive item animations turned off. It also catches an
 * IndexOutOfBoundsException thrown during layout and logs it to Crashlytics, so the app does not
 * crash.
 */
package com.veldaren.rocketl.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.PrintWriter
import java.io.StringWriter

class SlowerRecyclerLayoutManager: LinearLayoutManager {
    constructor(context: Context) : super(context)
    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * disable predictive animations
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive appear
        // and disappear animations.
        return false
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (exception: IndexOutOfBoundsException) {
            val err = StringWriter()
            exception.printStackTrace(PrintWriter(err))
            // The stack trace goes in as a log line rather than a recorded exception, so it only
            // appears alongside a later report.
            FirebaseCrashlytics.getInstance().log(err.toString())
        }
    }
}
