/*
 * Lets the user pick a date and time in a dialog and reports the choice as epoch milliseconds. One
 * Calendar holds the choice, starting an hour after the fragment was made. The date and time
 * pickers each overwrite part of it, and showChoice writes it back into both fields after every
 * change. The add button hands the value to the listener and closes the dialog.
 */
package com.veldaren.rocketl.customcontent.productivity.email.ui.detail

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.settings.SettingsItemPresenter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Asks for the date and time at which to be reminded to answer a message, starting an hour from
 * now, and hands the chosen moment to its listener.
 */
class ScheduledResponseReminderFragment : DialogFragment() {

    interface OnAddScheduledResponseRemindersListener {
        fun onScheduleReminder(time: Long)
    }

    private var listener: OnAddScheduledResponseRemindersListener? = null
    /**
     * This Calendar is built with the fragment, so its seconds carry into the result. Made at
     * 14:30:15, it starts at 15:30:15, and picking 16:00 gives 16:00:15.
     */
    private val calendar = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 1) }

    fun setListener(listener: OnAddScheduledResponseRemindersListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.fragment_scheduled_response_reminder, null)
        val dateField = view.findViewById<EditText>(R.id.et_fragment_scheduled_response_add_date_reminder)
        val timeField = view.findViewById<EditText>(R.id.et_fragment_scheduled_response_add_time_reminder)
        // Read once per dialog; it sets both the time field's format and whether the time picker
        // shows a 24-hour clock.
        val is12 = SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12
        // Locale.US fixes the digits and the AM/PM marker; at 15:30 the time field shows 03:30 PM
        // in 12-hour mode and 15:30 otherwise.
        val showChoice = {
            dateField.setText(SimpleDateFormat("MM/dd/yyyy", Locale.US).format(calendar.time))
            timeField.setText(SimpleDateFormat(if (is12) "hh:mm aa" else "HH:mm", Locale.US).format(calendar.time))
        }
        showChoice()
        dateField.setOnClickListener {
            // The picker's month is zero-based like Calendar's, so the three values go straight
            // into set, which leaves the hour and minute as they were.
            DatePickerDialog(requireContext(), { _, year, month, day ->
                calendar.set(year, month, day)
                showChoice()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
                // Days before today are disabled in the date picker.
                datePicker.minDate = System.currentTimeMillis() - 1000
            }.show()
        }
        timeField.setOnClickListener {
            TimePickerDialog(requireContext(), { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                showChoice()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), !is12).show()
        }
        view.findViewById<android.view.View>(R.id.cv_fragment_scheduled_response_add_reminder).setOnClickListener {
            // With no listener set, the choice is dropped, but the dialog still closes.
            listener?.onScheduleReminder(calendar.timeInMillis)
            dismiss()
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        fun create() = ScheduledResponseReminderFragment()
    }
}
