/*
 * Lets the user write a reminder, pick its date and time, and hand it to ReminderPresenterImpl for
 * storage. Both pickers write into one shared Calendar, which becomes the reminder's time. Each
 * text, date or time change runs checkForm, which enables the create button. In email-launcher
 * builds without a purchase, only five reminders can be made, counted through
 * SettingsItemPresenter; after that the IAP screen opens instead. The presenter holds this
 * activity as its view only while it is resumed, and onReminderAdded closes the screen.
 */
package com.veldaren.rocketl.customcontent.reminders

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.mobi.sportshub.R
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.tasks.ReminderPresenterImpl
import com.veldaren.rocketl.customcontent.tasks.model.Reminder
import com.veldaren.rocketl.iap.IAPOrigin
import com.veldaren.rocketl.iap.walkthrough.EmailIapActivity
import com.veldaren.rocketl.settings.SettingsItemPresenter
import com.veldaren.rocketl.util.LauncherUtils
import com.veldaren.rocketl.util.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.activity_new_task_reminder.*

import me.drakeet.support.toast.ToastCompat

class NewTaskReminderActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, IReminderView {

    companion object {}

    lateinit var presenter: ReminderPresenterImpl
    lateinit var settingsItemPresenter: SettingsItemPresenter

    /**
     * Stays null when the screen opens without extra_task_id; it is passed to addReminder as is.
     */
    private var taskId: String? = null

    /**
     * Starts at the current moment, so any field the pickers don't set keeps today's value.
     */
    val calendar = Calendar.getInstance(Locale.getDefault())

    /**
     * Locale.US keeps the digits and order fixed on any device; these strings are for display
     * only, and the Calendar holds the real value.
     */
    private val dateSdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    private val timeSdf = SimpleDateFormat("HH:mm", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ReminderPresenterImpl(this)
        settingsItemPresenter = SettingsItemPresenter.getInstance(LauncherApp.application)
        setContentView(R.layout.activity_new_task_reminder)

        toolbar.setNavigationOnClickListener { finish() }

        Utils.trackEvent("reminder_create_shown")

        // Pre-fills the text before the TextWatcher is attached, so checkForm does not run here.
        if (intent.hasExtra("extra_task_id")) {
            taskId = intent.getStringExtra("extra_task_id")
            val taskText = intent.getStringExtra("extra_task_text")
            reminderTextEditText.setText("Reminder: " + taskText)
        }

        iv_activity_new_task_reminder_back.setOnClickListener { finish() }

        reminderTextEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkForm()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })

        // Not focusable, so a tap opens the picker instead of the keyboard.
        dateEditText.setFocusable(false)
        dateEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val y = calendar.get(Calendar.YEAR)
                val m = calendar.get(Calendar.MONTH)
                val d = calendar.get(Calendar.DAY_OF_MONTH)

                // Opens at the Calendar's current date, so reopening shows the last choice.
                val datePickerDialog = DatePickerDialog(this@NewTaskReminderActivity,
                        R.style.Theme_AppCompat_Light_Dialog_Alert,
                        this@NewTaskReminderActivity,
                        y, m, d)
                datePickerDialog.show()
            }
        })

        timetEditText.setFocusable(false)
        timetEditText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val h = calendar.get(Calendar.HOUR_OF_DAY)
                val mn = calendar.get(Calendar.MINUTE)

                val timePickerDialog = TimePickerDialog(this@NewTaskReminderActivity,
                        R.style.Theme_AppCompat_Light_Dialog_Alert,
                        this@NewTaskReminderActivity,
                        h, mn, true)
                timePickerDialog.show()
            }
        })

        // Stays disabled until checkForm finds text, date and time all filled in.
        createButton.isEnabled = false
        createButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val reminderText = reminderTextEditText.text.toString()

                //set seconds 0
                calendar[Calendar.SECOND] = 0
                // The seconds must be cleared because the Calendar keeps them from creation:
                // opened at 09:12:47 with 14:30 chosen, the time would otherwise be 14:30:47.
                calendar[Calendar.MILLISECOND] = 0

                if (LauncherUtils.isEmailLauncher()) {
                    if (!settingsItemPresenter.isIapPurchased()) {
                        val freeReminder = settingsItemPresenter.getFreeReminder()
                        // The count goes up as soon as addReminder is called. With a stored 3, a
                        // reminder is created, 4 is saved, and the toast reads "You have 1 free
                        // reminders remaining". With 5 stored, nothing is created and the offer
                        // opens.
                        if (freeReminder < 5) {
                            showProgress(true)
                            presenter.addReminder(reminderText, calendar.time, taskId)
                            settingsItemPresenter.setFreeReminder(freeReminder.plus(1))
                            ToastCompat.makeText(this@NewTaskReminderActivity,
                                    "You have " + (5 - freeReminder.plus(1)) + " free reminders remaining. "
                                            + "Please consider subscribing in order to unlock unlimited use.",
                                    Toast.LENGTH_LONG).show()
                        } else {
                            showIapOffer()
                        }
                    } else {
                        showProgress(true)
                        presenter.addReminder(reminderText, calendar.time, taskId)
                    }
                } else {
                    showProgress(true)
                    presenter.addReminder(reminderText, calendar.time, taskId)
                }
            }
        });
    }

    private fun showIapOffer() {
        val intent = Intent(this@NewTaskReminderActivity, EmailIapActivity::class.java)
        intent.putExtra("event_source", IAPOrigin.REMINDER.name)
        startActivity(intent)

        Utils.trackEvent("iap_reminder_shown")
    }

    /**
     * While in progress the inputs and button are hidden, so the button can't be tapped a second
     * time.
     */
    fun showProgress(inProgress: Boolean) {
        reminderTextLayout.visibility = if (inProgress) View.GONE else View.VISIBLE
        dateTextLayout.visibility = if (inProgress) View.GONE else View.VISIBLE
        timeTextLayout.visibility = if (inProgress) View.GONE else View.VISIBLE
        createButton.visibility = if (inProgress) View.GONE else View.VISIBLE
        progress.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The presenter's view is non-null only between onResume and onPause.
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    /**
     * Only an empty reminder text shows an error; an empty date or time just keeps the button
     * disabled. Null text counts as invalid, because it is compared with false.
     */
    private fun checkForm() {
        val isEmptyReminder = reminderTextEditText.text?.isEmpty()
        val isEmptyDate = dateEditText.text?.isEmpty()
        val isEmptyTime = timetEditText.text?.isEmpty()

        if (isEmptyReminder == true) {
            reminderTextEditText.error = "Reminder is Empty"
        }

        val valid = isEmptyReminder == false && isEmptyDate == false && isEmptyTime == false;
        createButton.isEnabled = valid
    }

    /**
     * The picker's month is zero-based like Calendar's, so it is stored as is; MM formats it from
     * 01.
     */
    override fun onDateSet(p0: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        dateEditText.setText(dateSdf.format(calendar.time))
        checkForm()
    }

    override fun onTimeSet(p0: TimePicker?, hour: Int, minute: Int) {
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        timetEditText.setText(timeSdf.format(calendar.time))
        checkForm()
    }

    /**
     * After the confirmation toast the screen closes and returns to the caller.
     */
    override fun onReminderAdded(reminder: Reminder) {
        super.onReminderAdded(reminder)
        Utils.trackEvent("reminder_created")

        ToastCompat.makeText(this@NewTaskReminderActivity, "Reminder created!", Toast.LENGTH_SHORT).show()
        finish()
    }
}
