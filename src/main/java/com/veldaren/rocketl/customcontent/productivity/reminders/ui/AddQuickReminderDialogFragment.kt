/*
 * Shows a dialog where the user types a reminder name, picks a day and a time, and passes the
 * result to a listener as a Reminder. One Calendar holds the chosen moment: create() seeds it
 * through the arguments, onDateSet changes only its day fields, onTimeSet changes only hour and
 * minute, and the save card reads it last. checkForm runs after each of these and after every name
 * edit, so the save card stays disabled until all three fields have text. The 12- or 24-hour
 * setting from SettingsItemPresenter sets both the time picker's mode and the time text.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

import com.google.android.material.textfield.TextInputEditText
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddQuickReminderDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    companion object {

        /**
         * The date is stored as epoch milliseconds under "dateExtra", so it is kept when the
         * fragment is rebuilt from its arguments. onActivityCreated turns it back into the
         * calendar and the date field.
         */
        fun create(date: Date): AddQuickReminderDialogFragment {
            val args = Bundle()
            args.putLong("dateExtra", date.time)

            val fragment = AddQuickReminderDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var rootView: View
    /**
     * Shared selection state. It is written by the argument read, onDateSet and onTimeSet, and
     * read when the card is tapped. With no arguments it starts at the current moment.
     */
    private val calendar = Calendar.getInstance(Locale.getDefault())
    private val dateSdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    /**
     * 12-hour text: 14:05 gives "02:05 PM", while timeMlf below gives "14:05".
     */
    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * If this is still null at save time, the tap builds the Reminder and just dismisses.
     */
    var onAddRemindersListener: OnAddRemindersListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = (context as Activity).layoutInflater

        // Inflated without a parent because AlertDialog attaches the view itself through setView.
        rootView = inflater.inflate(com.mobi.sportshub.R.layout.fragment_new_quick_reminder, null)

        return AlertDialog.Builder(context)
            .setView(rootView)
            .create().apply {
                // The window background is transparent, so only the inflated layout's own shape is
                // seen.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the card's initial enabled state from the fields as they stand.
        checkForm()
        Utils.trackEvent("reminder_prompt_shown")

        arguments?.let {
            val date = Date(it.getLong("dateExtra"))
            calendar.time = date
            rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_date_reminder)
                .setText(dateSdf.format(calendar.time))
        }

        // Only the name field is watched. The date and time fields are not typed into, so
        // onDateSet and onTimeSet call checkForm for them.
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_reminder).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                checkForm()
            }
        })
        // The field is not focusable, so a tap opens the picker instead of the keyboard. The time
        // field below works the same way.
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_date_reminder).isFocusable = false
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_date_reminder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val calendar = calendar
                // Opens on the day already in the calendar, and onDateSet in this fragment
                // receives the choice.
                DatePickerDialog(
                        context!!,
                        com.mobi.sportshub.R.style.FunctionDatePickerStyle,
                        this@AddQuickReminderDialogFragment,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).apply {
                    // Days before the current one are disabled, so the date cannot be set to a
                    // past day.
                    datePicker.minDate = System.currentTimeMillis() - 1000
                }.show()
            }
        })
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_time_reminder).isFocusable = false
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_time_reminder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val minute = calendar.get(Calendar.MINUTE)
                val settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
                // Shows a 24-hour clock exactly when the 12-hour setting is off, starting from the
                // calendar's current hour and minute.
                TimePickerDialog(context!!, this@AddQuickReminderDialogFragment, hour, minute, !settingsItemPresenter.emailTimeFormateIs12).show()
            }
        })
        rootView.findViewById<CardView>(R.id.cv_fragment_add_quick_reminder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // This and timeStr are read before the calendar is reset below. Reading them
                // afterwards would give 23:59:59.999 instead of the picked time.
                val time = calendar.time.time
                val settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
                val timeStr = if (settingsItemPresenter.emailTimeFormateIs12) timeSdf.format(
                    calendar.time) else timeMlf.format(calendar.time)

                // Start and end of the selected day
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                // Example: picking 14:05 on a day gives startDate at 00:00:00.000 and endDate at
                // 23:59:59.999 of that day, while time keeps the 14:05 instant. The calendar is
                // left at the end-of-day moment.
                val startDate = calendar.time
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)
                val endDate = calendar.time

                // The name is read at tap time, and the card is enabled only while it is
                // non-empty.
                val reminder = Reminder(name = rootView.findViewById<TextInputEditText>(
                    R.id.et_fragment_add_reminder).text.toString(), startDate = startDate, endDate = endDate, time = time, timeFormatted = timeStr)

                onAddRemindersListener?.onAddReminder(reminder)
                dismiss()
            }

        })
    }

    /**
     * Changes only year, month and day, so any hour and minute already picked are kept. m is
     * zero-based, matching Calendar.MONTH.
     */
    override fun onDateSet(datePicker: DatePicker?, y: Int, m: Int, d: Int) {
        calendar.set(Calendar.YEAR, y)
        calendar.set(Calendar.MONTH, m)
        calendar.set(Calendar.DAY_OF_MONTH, d)

        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_date_reminder).setText(
            dateSdf.format(calendar.time))
        checkForm()
    }

    /**
     * Changes only hour and minute and keeps the picked day. Seconds and milliseconds stay as they
     * were in the calendar.
     */
    override fun onTimeSet(timePicker: TimePicker?, h: Int, m: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, h)
        calendar.set(Calendar.MINUTE, m)

        // Uses the same format choice as the save tap, so the field and the stored timeFormatted
        // match.
        rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_time_reminder).setText(
                if (SettingsItemPresenter.getInstance(LauncherApp.application)
                                .emailTimeFormateIs12) timeSdf.format(Date(calendar.time.time)) else timeMlf.format(Date(calendar.time.time)))
        checkForm()
    }

    /**
     * A field counts as empty only when its text has length 0; a null text is not equal to 0, so
     * it counts as filled. Only the name field gets an error message, but any empty field disables
     * the card.
     */
    private fun checkForm() {
        val isReminderError = rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_reminder).text?.length == 0
        val isDateError = rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_date_reminder).text?.length == 0
        val isTimeError = rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_time_reminder).text?.length == 0

        if (isReminderError) rootView.findViewById<TextInputEditText>(R.id.et_fragment_add_reminder).error = "Reminder is empty"
        rootView.findViewById<CardView>(R.id.cv_fragment_add_quick_reminder).isEnabled = !(isReminderError || isDateError || isTimeError)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The host implements this to receive the built Reminder. It is called once per save tap, just
     * before the dialog dismisses.
     */
    interface OnAddRemindersListener {
        fun onAddReminder(reminder: Reminder)
    }
}
