/*
 * Shows a reminder's tasks as rows with a checkbox and a name, and saves completion changes
 * through RemindersViewModel. ListAdapter diffs new lists with DIFF_UTILS. Completion can be
 * toggled two ways: tapping the row (set up once per holder in onCreateViewHolder) or ticking the
 * checkbox (set up on each bind). Both change the list item in place, call updateReminderTask, and
 * observe the result with the hosting BaseActivity as lifecycle owner, so the list's context must
 * be a BaseActivity. A negative result counts as failure.
 */
package com.veldaren.rocketl.customcontent.productivity.reminders.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseActivity
import com.veldaren.rocketl.customcontent.productivity.base.BaseViewHolder
import com.veldaren.rocketl.customcontent.productivity.reminders.data.model.ReminderTask
import com.veldaren.rocketl.customcontent.productivity.reminders.ui.RemindersViewModel
import com.veldaren.rocketl.databinding.ItemReminderTaskBinding

class ReminderTaskAdapter(val viewModel : RemindersViewModel) :
    ListAdapter<ReminderTask, BaseViewHolder>(DIFF_UTILS) {
    companion object {
        /**
         * Rows are matched by id; only name and completed decide whether a matched row is rebound,
         * so changes to other fields do not refresh it.
         */
        private val DIFF_UTILS = object : DiffUtil.ItemCallback<ReminderTask>() {
            override fun areItemsTheSame(oldItem: ReminderTask, newItem: ReminderTask): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: ReminderTask,
                newItem: ReminderTask
            ): Boolean {
                return oldItem.name == newItem.name && oldItem.completed == newItem.completed
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_reminder_task, parent, false)
        return ReminderTaskViewHolder(view).apply {
            binding.root.setOnClickListener {
                // The holder has no position while it is being removed or before layout, so the
                // tap is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                getItem(adapterPosition).run {
                    // The item is flipped in place before saving, so the list already holds the
                    // new value while the update is pending.
                    this.completed = !completed
                    viewModel.updateReminderTask(this).observe(parent.context as BaseActivity, Observer {
                        // A non-negative result is success; only then is the checkbox moved to
                        // match the flipped value.
                        if (it >= 0){
                            binding.cbItemReminderTask.isChecked = this.completed

                        }else{
                            // On failure the in-memory flag is flipped back; the checkbox was
                            // never changed on this path, so it needs no reset.
                            this.completed = !this.completed
                            (parent.context as BaseActivity).showSnackbar("Failed to update task.")
                        }
                    })
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder is ReminderTaskViewHolder) {
            // Checkbox and text come from the current item; the listener below is replaced on
            // every bind, so each callback reads its own holder.
            holder.binding.cbItemReminderTask.isChecked = getItem(position).completed
            holder.binding.tvItemReminderTask.text = getItem(position).name

            // Uses holder.adapterPosition rather than the bound position, so the lookup still
            // finds the right item after rows move.
            holder.binding.cbItemReminderTask.setOnCheckedChangeListener { _, isChecked ->
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
                getItem(holder.adapterPosition).run {
                    this.completed = isChecked
                    viewModel.updateReminderTask(this).observe((holder.binding.root.context) as BaseActivity, Observer {
                        // Only failures are reported here; the item keeps the checked value either
                        // way.
                        if (it < 0){
                            (holder.binding.root.context as BaseActivity).showSnackbar("Failed to update task.")
                        }
                    })
                }
            }
        }
    }

    inner class ReminderTaskViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * The view is bound once per holder and reused across binds.
         */
        val binding = ItemReminderTaskBinding.bind(itemView)
    }

}
