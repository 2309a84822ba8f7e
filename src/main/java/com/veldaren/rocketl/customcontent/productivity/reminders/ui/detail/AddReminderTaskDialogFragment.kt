/*
 * Shows a bottom-anchored dialog with a text field and a submit image for entering one reminder
 * task, and reports the result to a listener that the host assigns. rootView is filled in
 * onCreateView and read by onActivityCreated, so the handlers and the button margin can only be
 * set up after inflation. Submitting non-empty text calls onAddTask, then onDismiss, then closes
 * the dialog. Tapping the root only calls onDismiss and closes it. With no listener set, the
 * dialog still closes but the text goes nowhere.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.mobi.sportshub.R
import com.veldaren.rocketl.R as RocketlR
import com.veldaren.rocketl.customcontent.productivity.base.BaseDialogFragment

class AddReminderTaskDialogFragment : BaseDialogFragment() {

    var listener: OnAddReminderTaskListener? = null
    lateinit var rootView: View

    companion object {
        fun create(): AddReminderTaskDialogFragment {
            return AddReminderTaskDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in a field because every handler set up later looks its child views up through it.
        rootView = inflater.inflate(R.layout.fragment_tasks_add_dialog, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window: Window? = dialog.window
        val attrs: WindowManager.LayoutParams? = window?.attributes
        // Anchors the window at the bottom of the screen; the params are assigned back so the
        // window applies the change.
        attrs?.gravity = Gravity.BOTTOM
        window?.attributes = attrs
        window?.setBackgroundDrawableResource(R.color.transparent)

        dialog.setCanceledOnTouchOutside(true)

        // Allow the dialog to take focus so the soft keyboard can show
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )
        // Asks for the soft keyboard to open once the window has focus; with the focus request on
        // the text field, typing can start at once.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        rootView.findViewById<EditText>(RocketlR.id.et_fragment_tasks_add_dialog_task).requestFocus()

        // Closes without adding a task; the host gets the text field so it can hide the keyboard.
        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onDismiss(rootView.findViewById<EditText>(RocketlR.id.et_fragment_tasks_add_dialog_task))
                dismiss()
            }

        })

        rootView.findViewById<ImageView>(RocketlR.id.iv_fragment_tasks_add_dialog_submit)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val inputView = rootView.findViewById<EditText>(RocketlR.id.et_fragment_tasks_add_dialog_task)
                    val task = inputView.text.toString()

                    // Empty text leaves the dialog open and does nothing; whitespace-only text is
                    // not empty and is passed on.
                    if (task.isNotEmpty()) {
                        listener?.onAddTask(task)
                        listener?.onDismiss(rootView.findViewById<EditText>(RocketlR.id.et_fragment_tasks_add_dialog_task))
                        dismiss()
                    }
                }

            })

        // Posted so it runs after layout, when the wrapper and button heights are measured rather
        // than zero.
        rootView.findViewById<ConstraintLayout>(RocketlR.id.cl_fragment_tasks_add_wrapper).post(object : Runnable {
            override fun run() {
                val submitButton = rootView.findViewById<ImageView>(RocketlR.id.iv_fragment_tasks_add_dialog_submit)
                val params = submitButton.layoutParams as ConstraintLayout.LayoutParams
                val wrapper = rootView.findViewById<ConstraintLayout>(RocketlR.id.cl_fragment_tasks_add_wrapper)

                // Example: wrapper height 120, button height 48 and top padding 8 give (120 - 48)
                // / 2 - 16 = 20; a large padding can make the margin negative.
                params.bottomMargin = (wrapper.height - submitButton.height) / 2 - (wrapper.paddingTop * 2)
                submitButton.layoutParams = params
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called only from the two click handlers above, so closing by back press or by a touch
     * outside the window reports nothing.
     */
    interface OnAddReminderTaskListener {
        fun onAddTask(task: String)
        fun onDismiss(inputView: View)
    }
}
