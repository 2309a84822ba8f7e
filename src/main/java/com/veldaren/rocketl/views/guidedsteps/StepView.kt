package com.veldaren.rocketl.views.guidedsteps

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The walkthrough's step indicator: a dot for each step, labelled, filled up to the current step.
 */
class StepView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var currentStep = -1

    val stepCount: Int
        get() = childCount

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun setSteps(steps: List<String>) {
        removeAllViews()
        val size = (DOT_DP * resources.displayMetrics.density).toInt()
        steps.forEach { label ->
            addView(TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            }, LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        showProgress()
    }

    /** Makes [step] the current one; the dots up to it are filled. */
    fun go(step: Int, animate: Boolean) {
        currentStep = step
        showProgress()
    }

    /** Fills every dot once the walkthrough is over. */
    fun done(isDone: Boolean) {
        if (isDone) currentStep = stepCount
        showProgress()
    }

    private fun showProgress() {
        for (i in 0 until childCount) {
            ((getChildAt(i) as TextView).background as GradientDrawable)
                .setColor(if (i <= currentStep) DONE_COLOR else TODO_COLOR)
        }
    }

    private companion object {
        const val DOT_DP = 12
        val DONE_COLOR = Color.parseColor("#4A72F7")
        val TODO_COLOR = Color.parseColor("#BDBDBD")
    }
}
