/*
 * Dialog that asks for a task title. The create button trims the text: an empty result shows an
 * error on the field and keeps the dialog open, while any other title goes to the listener and
 * closes the dialog. When the dialog is dismissed, the listener also receives the root view.
 */
package com.veldaren.rocketl.customcontent.tasks.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R

/**
 * Asks for a new task's title. Add hands a title that is not blank to the listener and closes the
 * dialog; the listener also hears when the dialog closes.
 */
class AddTaskDialogFragment : DialogFragment() {

    /**
     * The callback that receives the new title and the dismissal.
     */
    interface OnAddTaskListener {
        fun onAddTask(task: String)

        fun onDismiss(view: View)
    }

    /**
     * The listener is not saved with the fragment's state, so it has to be set again after the
     * dialog is recreated.
     */
    private var listener: OnAddTaskListener? = null

    fun setOnAddTaskListener(listener: OnAddTaskListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_add_task, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<EditText>(R.id.addTaskEditText)
        title.requestFocus()
        view.findViewById<View>(R.id.addTaskCreateButton).setOnClickListener {
            // Trimming makes a whitespace-only title count as empty; a title such as "  milk " is
            // passed on as "milk".
            val task = title.text.toString().trim()
            if (task.isEmpty()) {
                title.error = getString(R.string.task_empty)
            } else {
                listener?.onAddTask(task)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears of the dismissal only while the fragment still has a view, and it
        // receives that root view.
        view?.let { listener?.onDismiss(it) }
    }

    companion object {
        fun create() = AddTaskDialogFragment()
    }
}
