/*
 * Shows one day's reminders from RemindersViewModel in a paged list, and lets the user add
 * reminders through two dialogs. A single Calendar holds the selected day. Picking a date changes
 * it and swaps the LiveData being observed, and the quick dialog is given that day as a Date. Both
 * dialogs report back through the listener callbacks, which pass the reminder to the view model,
 * with an empty weekday list for a one-off reminder.
 */
package com.veldaren.rocketl.customcontent.productivity.personal_hub.ui.reminders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldaren.rocketl.customcontent.productivity.base.BaseFragment
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.AddQuickReminderDialogFragment
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.AddReminderDialogFragment
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.RemindersListAdapter
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.RemindersViewModel
import com.veldaren.rocketl.databinding.FragmentPersonalHubRemindersBinding
import java.util.Calendar

/**
 * The Personal Hub's reminders page: the reminders of the day picked in the calendar (today at
 * first), a tap opens one; its buttons add a one-off reminder on that day or a recurring one.
 */
class PersonalHubRemindersFragment : BaseFragment(), AddQuickReminderDialogFragment.OnAddRemindersListener,
    AddReminderDialogFragment.OnAddRecurringReminderListener {

    private lateinit var binding: FragmentPersonalHubRemindersBinding
    private lateinit var viewModel: RemindersViewModel
    private val adapter = RemindersListAdapter()
    /**
     * Starts at the current moment. Picking a date changes only the year, month and day, so the
     * time of day stays the one from when the fragment was created.
     */
    private val day: Calendar = Calendar.getInstance()
    /**
     * The LiveData being observed now, kept so that the previous day's observer can be removed.
     */
    private var reminders: LiveData<PagedList<Reminder>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPersonalHubRemindersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(RemindersViewModel::class.java)
        binding.rvPersonalHubReminders.layoutManager = LinearLayoutManager(context)
        binding.rvPersonalHubReminders.adapter = adapter
        // The calendar view gives month zero-based, which is what Calendar.set expects.
        binding.calPersonalHubReminders.setOnDateChangeListener { _, year, month, dayOfMonth ->
            day.set(year, month, dayOfMonth)
            showReminders()
        }
        binding.btnPersonalHubRemindersQuick.setOnClickListener {
            // The dialog gets a Date taken from day at the moment of the click, so picking another
            // date later does not change a dialog that is already open.
            AddQuickReminderDialogFragment.create(day.time).apply {
                onAddRemindersListener = this@PersonalHubRemindersFragment
            }.show(childFragmentManager, "addQuickReminder")
        }
        binding.btnPersonalHubRemindersRecurring.setOnClickListener {
            AddReminderDialogFragment.create().apply {
                onAddReccurentRemindersListener = this@PersonalHubRemindersFragment
            }.show(childFragmentManager, "addReminder")
        }
        showReminders()
    }

    private fun showReminders() {
        // Removing the old observers first keeps an earlier day's list from replacing the
        // adapter's contents after the user has moved to another day.
        reminders?.removeObservers(viewLifecycleOwner)
        reminders = viewModel.getReminders(day).also {
            it.observe(viewLifecycleOwner) { list ->
                adapter.submitList(list)
                // The empty text follows the size of each list that is emitted.
                binding.tvPersonalHubRemindersEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onAddReminder(reminder: Reminder) {
        // A quick reminder goes to the same addReminder, with an empty weekday list.
        viewModel.addReminder(reminder, emptyList())
    }

    override fun onAddReminder(reminder: Reminder, daysOfWeek: List<Int>) {
        viewModel.addReminder(reminder, daysOfWeek)
    }

    companion object {
        fun create(): PersonalHubRemindersFragment = PersonalHubRemindersFragment()
    }
}
