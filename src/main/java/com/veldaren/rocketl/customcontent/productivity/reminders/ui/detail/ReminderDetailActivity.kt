/*
 * Shows one reminder's title and task list, lets the user add tasks through
 * AddReminderTaskDialogFragment, delete a task by swiping it right, and delete the whole reminder.
 * The reminder id comes from the "reminder_id_extra" intent extra and is passed to
 * RemindersViewModel queries. The reminder observer fills the reminder field, which the add and
 * delete handlers, onAddTask and the swipe callback all read, so those actions expect at least one
 * emission to have arrived. Each add and delete action sends an analytics event through
 * Utils.trackEvent before it acts.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.Reminder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.RemindersViewModel
import com.veldaren.rocketl.databinding.ActivityReminderDetailBinding
import com.veldaren.rocketl.util.Utils

class ReminderDetailActivity : BaseActivity(), AddReminderTaskDialogFragment.OnAddReminderTaskListener {

    lateinit var reminder: Reminder
    lateinit var binding: ActivityReminderDetailBinding
    lateinit var viewModel: RemindersViewModel

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_reminder_detail)

        // -1 is both the default and the marker for a missing id; returning right after finish
        // keeps the rest of setup from running.
        if (intent != null && intent.getLongExtra("reminder_id_extra", -1L) == -1L) {
            finish()
            return
        }

        viewModel = ViewModelProvider(this).get(RemindersViewModel::class.java)

        val extras = intent.extras!!

        // Bound to this activity's lifecycle; each emission replaces the stored reminder and
        // refreshes the title.
        viewModel.getReminderById(extras.getLong("reminder_id_extra")).observe(
            this,
            object : Observer<Reminder> {
                override fun onChanged(reminder: Reminder) {
                    this@ReminderDetailActivity.reminder = reminder
                    binding.tvReminderDetailTitle.text = reminder.name
                }

            })

        // Observes the task list from the no-argument call; the call further down that passes the
        // reminder id has its return value ignored.
        viewModel.getReminderTasks().observe(this, object : Observer<List<ReminderTask>> {
            override fun onChanged(tasks: List<ReminderTask>?) {
                binding.rvReminderDetail.run {
                    // Setup happens on the first emission only, so later emissions just submit
                    // lists and the swipe helper is attached once.
                    if (adapter == null) {
                        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context)
                        setLayoutManager(layoutManager)
                        adapter = ReminderTaskAdapter(viewModel)

                        ItemTouchHelper(SwipeToDeleteCallback(adapter as ReminderTaskAdapter)).attachToRecyclerView(
                            this
                        )
                    }

                    // A null or empty list shows the empty label instead; INVISIBLE keeps the
                    // list's layout space, and the adapter keeps its previous items.
                    if (null == tasks || tasks.isEmpty()) {
                        visibility = View.INVISIBLE
                        binding.tvReminderDetailNoTasks.visibility = View.VISIBLE
                    } else {
                        binding.tvReminderDetailNoTasks.visibility = View.INVISIBLE
                        visibility = View.VISIBLE
                        (adapter as ReminderTaskAdapter).submitList(tasks)
                    }
                }
            }

        })

        viewModel.getReminderTasks(extras.getLong("reminder_id_extra"))
        binding.ivReminderDetailBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        binding.fabReminderDetail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val analyticsData: HashMap<String, String> = HashMap()
                analyticsData.put("reminder_name", reminder.name)

                Utils.trackEvent("reminder_task_add_clicked", null, analyticsData, false)

                // The activity is the listener, so a submitted task comes back through onAddTask
                // and the dialog's click handlers call onDismiss here.
                val addTaskFragment = AddReminderTaskDialogFragment.create()
                addTaskFragment.listener = this@ReminderDetailActivity
                addTaskFragment.show(supportFragmentManager, "addTask")
            }

        })

        binding.ivReminderDetailDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val analyticsData: HashMap<String, String> = HashMap()
                analyticsData.put("reminder_name", reminder.name)

                Utils.trackEvent("reminder_detail_delete_clicked", null, analyticsData, false)

                // finish is called straight away, without observing any result from the deletion.
                viewModel.deleteReminder(reminder)
                finish()
            }
        })
    }

    override fun onAddTask(task: String) {
        val analyticsData: HashMap<String, String> = HashMap()
        analyticsData.put("reminder_name", reminder.name)
        analyticsData.put("task_name", task)

        Utils.trackEvent("reminder_task_added_clicked", null, analyticsData, false)

        // The new task is tied to this reminder by its id; the returned LiveData gives a Long, and
        // a negative value shows the failure snackbar.
        val reminderId: Long = reminder.id
        viewModel.addReminderTask(ReminderTask(reminderId = reminderId, name = task))
            .observe(this, object : Observer<Long> {
                override fun onChanged(result: Long?) {
                    if (result!! < 0) {
                        showSnackbar("Failed to add task to reminder.")
                    }
                }

            })
    }

    /**
     * Hides the keyboard whenever the dialog closes through one of its click handlers.
     */
    override fun onDismiss(view: View) {
        hideKeyboard()
    }

    /**
     * Drag directions are 0 and only right swipes are enabled, so this callback serves
     * swipe-to-delete alone.
     */
    inner class SwipeToDeleteCallback(private val adapter: ReminderTaskAdapter) :
        ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // adapterPosition maps the swiped row to its item in the adapter's current list; the
            // row is not removed here, and the list changes only when the observed task list emits
            // again.
            val reminderTask: ReminderTask = adapter.currentList[viewHolder.adapterPosition] as ReminderTask

            val analyticsData: HashMap<String, String> = HashMap()
            analyticsData.put("reminder_name", reminder.name)
            analyticsData.put("task_name", reminderTask.name)

            Utils.trackEvent("reminder_task_delete_swiped", null, analyticsData, false)

            viewModel.deleteReminderTask(reminderTask)
        }
    }
}
