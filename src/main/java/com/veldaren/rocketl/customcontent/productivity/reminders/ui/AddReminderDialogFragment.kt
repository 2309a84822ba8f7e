/*
 * Collects a recurring reminder in a dialog: a name, start and end dates, a time and a set of
 * weekdays. It hands a Reminder plus the weekday list to a listener. onCreateDialog inflates the
 * layout into rootView. onActivityCreated then wires click handlers that fill the shared fields
 * startDate, endDate, time, timeFormatted and daysOfWeek, so rootView must exist before it runs.
 * The time picker reports back through this fragment's onTimeSet. The add card checks
 * hasValidInputs, then either notifies the listener and dismisses or shows a Snackbar.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.material.snackbar.Snackbar
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.R
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class AddReminderDialogFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    lateinit var rootView: View

    /**
     * When this is null, a valid submit still dismisses the dialog, but nothing receives the
     * reminder.
     */
    var onAddReccurentRemindersListener: OnAddRecurringReminderListener? = null

    /**
     * Set only by the date pickers, always to local midnight of the picked day; null until picked,
     * which hasValidInputs rejects.
     */
    var startDate: Date? = null
    var endDate: Date? = null
    /**
     * Epoch milliseconds for today's date at the picked hour and minute; it stays 0 until
     * onTimeSet runs.
     */
    var time: Long = 0
        private set
    /**
     * Holds the same text written into the time field; the submit path's !! relies on both being
     * set together in onTimeSet.
     */
    var timeFormatted: String? = null
        private set
    val dateSdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    /**
     * Twelve-hour pattern, so 14:05 formats as "02:05 PM", while timeMlf gives "14:05".
     */
    private val timeSdf = SimpleDateFormat("hh:mm aa", Locale.US)
    private val timeMlf = SimpleDateFormat("HH:mm", Locale.US)

    /**
     * Weekday numbers 1 (Sunday) to 7 (Saturday), matching Calendar.DAY_OF_WEEK values, kept in
     * click order rather than weekday order.
     */
    val daysOfWeek: MutableList<Int> = mutableListOf()


    companion object {
        fun create(): AddReminderDialogFragment {
            return AddReminderDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val inflater = activity.getLayoutInflater()

        // Inflated with no parent because the AlertDialog hosts it; every later view lookup goes
        // through rootView.
        rootView = inflater.inflate(com.mobi.sportshub.R.layout.fragment_add_reminder_dialog, null)

        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(activity)

        val dialog: Dialog = builder.setView(rootView).create()
        // The transparent window background lets the layout's own background show instead of the
        // dialog's default frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        Utils.trackEvent("recurrent_reminder_prompt_shown")

        // Sunday
        val suDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_su)
        // The numbers passed here follow Calendar's Sunday = 1 through Saturday = 7 numbering.
        setDayOfWeekClickListener(suDayOfWeekTextView, 1)
        // Monday
        val moDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_mo)
        setDayOfWeekClickListener(moDayOfWeekTextView, 2)
        // Tuesday
        val tuDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_tu)
        setDayOfWeekClickListener(tuDayOfWeekTextView, 3)
        // Wednesday
        val weDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_we)
        setDayOfWeekClickListener(weDayOfWeekTextView, 4)
        // Thursday
        val thDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_th)
        setDayOfWeekClickListener(thDayOfWeekTextView, 5)
        // Friday
        val frDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_fr)
        setDayOfWeekClickListener(frDayOfWeekTextView, 6)
        // Saturday
        val saDayOfWeekTextView = rootView.findViewById<TextView>(R.id.fragment_add_reminder_sa)
        setDayOfWeekClickListener(saDayOfWeekTextView, 7)

        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_start_date).apply {
            // Not focusable, so a tap fires the click listener and opens the picker instead of the
            // keyboard.
            isFocusable = false
        }
        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_start_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Time fields are zeroed so that start and end compare by day only; picking the
                // same day for both gives equal Dates, before() is false, and the pair passes
                // validation.
                val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DATE, dayOfMonth)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)

                    rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_start_date).setText(dateSdf.format(calendar.time))

                    startDate = calendar.time
                }

                val cal = Calendar.getInstance()
                cal.time = Date()

                val mDatePickerDialog = DatePickerDialog(requireContext(), com.mobi.sportshub.R.style.FunctionDatePickerStyle,
                        dateSetListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DATE))

                // The minimum is one second before now, so today stays selectable while earlier
                // days are disabled.
                mDatePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

                mDatePickerDialog.show()
            }
        })

        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_end_date).apply {
            isFocusable = false
        }
        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_end_date).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The end picker has the same minimum but is not tied to the chosen start date;
                // the ordering is checked only on submit.
                val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DATE, dayOfMonth)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    calendar.set(Calendar.MILLISECOND, 0)

                    rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_end_date).setText(dateSdf.format(calendar.time))

                    endDate = calendar.time
                }

                val cal = Calendar.getInstance()
                cal.time = Date()

                val mDatePickerDialog = DatePickerDialog(requireContext(), com.mobi.sportshub.R.style.FunctionDatePickerStyle,
                        dateSetListener,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DATE))

                mDatePickerDialog.datePicker.minDate = System.currentTimeMillis() - 1000

                mDatePickerDialog.show()

            }
        })

        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_time).apply {
            isFocusable = false
        }
        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_time).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                val cal = Calendar.getInstance()
                cal.time = Date()
                // The picker opens at the current hour and minute and reports to onTimeSet on this
                // fragment.
                TimePickerDialog(requireContext(), this@AddReminderDialogFragment,
                        cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE),
                        !SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12
                ).
                        show()

            }
        })

        rootView.findViewById<CardView>(R.id.cv_fragment_add_reminder).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (hasValidInputs()) {
                    Utils.trackEvent("recurrent_reminder_created")
                    // Builds the reminder with 0 as the first argument; the !! dereferences depend
                    // on hasValidInputs having passed, and the listener also receives daysOfWeek
                    // itself.
                    onAddReccurentRemindersListener?.onAddReminder(
                            Reminder(0, rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_name).text.toString(), startDate!!, endDate!!, time, timeFormatted!!, isRecurrent = true),
                            daysOfWeek
                    )
                    dismiss()
                } else {
                    // The message and action text are fixed English strings, not resources.
                    val snackbar = Snackbar.make(rootView, "Please fill out all fields", Snackbar.LENGTH_LONG)
                    snackbar.setAction("Ok", View.OnClickListener {
                        snackbar.dismiss()
                    })

                    snackbar.show()
                }

            }
        })

    }

    /**
     * The !! calls run only after the null checks pass, because && short-circuits left to right.
     */
    fun hasValidInputs(): Boolean {
        // Valid only when both dates are set with the end not before the start, name and time
        // text are non-empty, and at least one weekday is selected.
        return !(startDate == null || endDate == null)
                && !endDate!!.before(startDate!!)
                && !(rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_name).text.isEmpty())
                && !(rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_time).text.isEmpty())
                && daysOfWeek.isNotEmpty()
    }

    fun setDayOfWeekClickListener(dayOfWeekTextView: TextView, dayOfWeek: Int) {
        dayOfWeekTextView.setOnClickListener(object : View.OnClickListener {
            // Each day view's listener keeps its own flag, starting unselected, which must stay in
            // step with whether its number is in daysOfWeek.
            var isSelected = false

            override fun onClick(v: View?) {
                if (isSelected) {
                    dayOfWeekTextView.background = ContextCompat.getDrawable(requireContext(), com.mobi.sportshub.R.drawable.reminder_day_of_week_bg_unselected)
                    dayOfWeekTextView.setTextColor(Color.parseColor("#333333"))
                    // On a MutableList<Int>, remove with an Int removes that value, not the
                    // element at that index, so removing 7 drops Saturday wherever it sits.
                    daysOfWeek.remove(dayOfWeek)
                } else {
                    dayOfWeekTextView.background = ContextCompat.getDrawable(requireContext(), com.mobi.sportshub.R.drawable.reminder_day_of_week_bg_selected)
                    dayOfWeekTextView.setTextColor(Color.parseColor("#FFFFFF"))
                    // A day is added only while its flag is false, so each number appears at most
                    // once.
                    daysOfWeek.add(dayOfWeek)
                }

                isSelected = isSelected.not()
            }

        })
    }

    /**
     * Starts from now and replaces only the hour and minute, so the seconds and milliseconds of
     * the current clock remain. Picking 14:05 yields today at 14:05 plus the current seconds.
     */
    override fun onTimeSet(p0: TimePicker?, hour: Int, min: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, min)
        // The 12-hour setting is read here and again below; each read chooses between timeSdf and
        // timeMlf.
        rootView.findViewById<EditText>(R.id.et_fragment_add_reminder_time).setText((if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) timeSdf else timeMlf).format(cal.time))
        // The stored instant always carries today's date, whatever start date was chosen.
        time = cal.time.time
        timeFormatted = (if (SettingsItemPresenter.getInstance(LauncherApp.application).emailTimeFormateIs12) timeSdf else timeMlf).format(cal.time)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Implemented by the host to receive the reminder and the selected weekday numbers from 1 to
     * 7.
     */
    interface OnAddRecurringReminderListener {
        fun onAddReminder(reminder: Reminder, daysOfWeek: List<Int>)
    }
}
