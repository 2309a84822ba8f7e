/*
 * Shows a bottom-anchored dialog with one text field that either renames an urgent senders group
 * or adds a member email, chosen by the type passed to create. create stores the type and old name
 * in the arguments bundle, and onCreate reads them back. onActivityCreated then reveals the
 * matching input wrapper and wires its Done key and submit icon to the listener. The host must set
 * the listener; while it is null, submitted text is dropped. In rename mode, onDismiss also
 * reports when no name was entered for a group that had none.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.customcontent.productivity.base.BaseDialogFragment

import timber.log.Timber

class EditUrgentSendersGroupDialogFragment : BaseDialogFragment() {

    /**
     * Implemented by the host; every text passed in is already trimmed and non-blank.
     */
    interface OnEditUrgentSendersGroupListener {
        fun onNoGroupNameEntered()
        fun onChangeUrgentSendersGroupName(newGroupName: String)
        fun onAddUrgentSendersGroupMember(email: String)
    }

    /**
     * 0 selects rename mode. Any other value, including the -1 left when there are no arguments,
     * selects add-member mode.
     */
    private var type: Int = -1
    private var oldName: String? = null
    lateinit var rootView: View

    var listener: OnEditUrgentSendersGroupListener? = null

    companion object {
        /**
         * For example, create(0, "Family") opens a rename with the field prefilled, create(0) asks
         * for a brand-new group name, and create(1) asks for a member email.
         */
        fun create(type: Int, oldName: String? = null): EditUrgentSendersGroupDialogFragment {
            val fragment = EditUrgentSendersGroupDialogFragment()
            val args = Bundle()

            args.putInt("type", type)
            args.putString("oldName", oldName)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, so it is called here.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        val args = arguments

        if (args != null) {
            type = args.getInt("type")
            if (type == 0) {
                // The old name is read only in rename mode; in member mode it stays null.
                oldName = args.getString("oldName")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_fragment_edit_urgent_senders_group, container, false)

        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        val wlp = window?.attributes

        // Pins the window to the bottom of the screen. The transparent background leaves only the
        // inflated layout visible.
        wlp?.gravity = Gravity.BOTTOM
        window?.attributes = wlp
        window?.setBackgroundDrawableResource(R.color.transparent)

        // allow closing when clicking outside of the dialog
        dialog.setCanceledOnTouchOutside(true)

        // make the dialog focusable so the soft keyboard can be shown
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // Asks for the keyboard as soon as the window gets focus, alongside the showKeyboard calls
        // below.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // onCreateView has run by now, so rootView is set.
        if (type == 0) {
            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).setText(
                oldName
            )
            (rootView.findViewById(R.id.cl_dialog_fragment_edit_urgent_senders_group_name_wrapper) as ConstraintLayout).visibility =
                View.VISIBLE
            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).requestFocus()
            showKeyboard()

            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Returns true for Done even when the name is blank, so the key is consumed
                    // and nothing else reacts to it.
                    EditorInfo.IME_ACTION_DONE -> {
                        val newGroupName =
                            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).text
                        if (!newGroupName.isNullOrBlank()) {
                            // Rename mode does not dismiss after reporting; the dialog stays open
                            // unless the host or the user closes it.
                            listener?.onChangeUrgentSendersGroupName(
                                (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).text.toString().trim()
                            )
                        }
                        true
                    }
                    else -> false
                }
            }

            (rootView.findViewById(R.id.iv_dialog_fragment_edit_urgent_senders_group_group_submit) as ImageView).setOnClickListener {
                val newGroupName =
                    (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).text
                if (!newGroupName.isNullOrBlank()) {
                    listener?.onChangeUrgentSendersGroupName(
                        (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).text.toString().trim()
                    )
                }
            }
        } else {
            (rootView.findViewById(R.id.cl_dialog_fragment_edit_urgent_senders_group_member_wrapper) as ConstraintLayout).visibility =
                View.VISIBLE
            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).requestFocus()
            showKeyboard()

            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Member mode, unlike rename, dismisses right after a non-blank email is
                    // reported; a blank entry leaves the dialog open.
                    EditorInfo.IME_ACTION_DONE -> {
                        val email =
                            (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).text
                        if (!email.isNullOrBlank()) {
                            listener?.onAddUrgentSendersGroupMember(
                                (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).text.toString().trim()
                            )
                            dismiss()
                        }
                        true
                    }
                    else -> false
                }
            }

            (rootView.findViewById(R.id.iv_dialog_fragment_edit_urgent_senders_group_member_submit) as ImageView).setOnClickListener {
                // Same check and callback as the Done key, for taps on the submit icon.
                val email =
                    (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).text
                if (!email.isNullOrBlank()) {
                    listener?.onAddUrgentSendersGroupMember(
                        (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_member_email) as EditText).text.toString().trim()
                    )
                    dismiss()
                }
            }

        }
    }

    /**
     * Runs on every close, including taps outside the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Timber.d("EditUrgent: called onDismiss")
        if (type == 0) {
            val newGroupName =
                (rootView.findViewById(R.id.et_dialog_fragment_edit_urgent_senders_group_group_name) as EditText).text
            // Fires only when a new group was being named. With create(0) and the field left
            // blank, the host hears onNoGroupNameEntered; a rename of an existing group (oldName
            // set) that is left blank reports nothing.
            if (newGroupName.isNullOrBlank() && oldName == null) {
                listener?.onNoGroupNameEntered()
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Adds no cleanup beyond the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
