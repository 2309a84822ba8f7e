/*
 * Builds an AlertDialog from the message kept in its arguments, so the text survives the fragment
 * being recreated. OK calls the confirmation listener first, then the dialog button listener, each
 * only if set. Cancel has no handler and only dismisses. The listeners are plain fields, so they
 * are not restored when the fragment is recreated.
 */
package com.veldaren.rocketl.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks before a setting changes: the message with OK and Cancel. OK runs the listeners; Cancel
 * changes nothing.
 */
public class SettingsDialogFragment extends DialogFragment {

    public interface ConfirmationButtonClickListener {
        void clickConfirmation();
    }

    public interface DialogButtonClickListener {
        void clickPositive();
    }

    private static final String ARG_MESSAGE = "arg_message";

    private ConfirmationButtonClickListener confirmationButtonClickListener;
    private DialogButtonClickListener dialogButtonClickListener;

    /**
     * Use this factory rather than the constructor, so the message travels in the arguments bundle
     * that the fragment manager keeps.
     */
    public static SettingsDialogFragment newInstance(String message) {
        SettingsDialogFragment fragment = new SettingsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public void setConfirmationButtonClickListener(ConfirmationButtonClickListener listener) {
        confirmationButtonClickListener = listener;
    }

    public void setDialogButtonClickListener(DialogButtonClickListener listener) {
        dialogButtonClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the fragment was created without newInstance.
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both listeners may be set, and the confirmation listener runs first.
                        // With neither set, OK only closes the dialog.
                        if (confirmationButtonClickListener != null) {
                            confirmationButtonClickListener.clickConfirmation();
                        }
                        if (dialogButtonClickListener != null) {
                            dialogButtonClickListener.clickPositive();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
