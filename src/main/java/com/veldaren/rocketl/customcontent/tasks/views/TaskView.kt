/*
 * An EditText with a transparent background that shows a task's title and strikes the text through
 * when the task is complete. Assigning task refreshes both, and gaining focus puts the caret after
 * the last character.
 */
package com.veldaren.rocketl.customcontent.tasks.views

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.EditText

import com.veldaren.rocketl.customcontent.tasks.model.Task

class TaskView : EditText {

    public var task: Task? = null
        set(task) {
            field = task
            // A null task leaves the text and strike-through of the previous task in place.
            if (task != null) {
                setText(task.title)
                if (task.isCompleted) {
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    // ANDing with the inverted flag clears only the strike-through bit, so a
                    // reused view is reset without touching other paint flags.
                    paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }
            }
        }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundResource(android.R.color.transparent)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(android.R.color.transparent)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            setSelection(text.length)
        }
    }
}
