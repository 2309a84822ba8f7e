/*
 * Shows a project's tasks as a RecyclerView list, diffing each submitted list by task name and row
 * contents, and passes a tapped row's task to a listener. The click handler is attached once per
 * holder when it is created and looks up the row's position at tap time. The listener must be set,
 * through the secondary constructor or directly, before any row is tapped.
 */
package com.veldaren.rocketl.customcontent.productivity.projects.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.productivity.base.BaseViewHolder
import com.veldaren.rocketl.customcontent.productivity.projects.model.db.tables.Task
import kotlinx.android.synthetic.main.adapter_tasks_project_detail.view.*

class ProjectDetailTasksAdapter() :
    ListAdapter<Task, BaseViewHolder>(DIFF) {

    // Being lateinit, reading this before it is assigned throws
    // UninitializedPropertyAccessException, so a tap on a row with no listener set crashes.
    lateinit var listener: OnTaskSelectedListener

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<Task>() {
            override fun areItemsTheSame(oldItem: Task, newItem: Task): Boolean {
                // Identity rests on the name alone, so two tasks sharing a name count as the same
                // item, and a renamed task shows as a removal plus an insertion.
                return oldItem.name == newItem.name
            }

            // Project, description, startDate and priority are compared, so a change to any of them
            // rebinds the row.
            override fun areContentsTheSame(oldItem: Task, newItem: Task): Boolean {
                return oldItem.project == newItem.project &&
                        oldItem.description == newItem.description &&
                        oldItem.startDate == newItem.startDate &&
                        oldItem.priority == newItem.priority
            }
        }
    }

    constructor(listener: OnTaskSelectedListener) : this() {
        this.listener = listener
    }

    interface OnTaskSelectedListener {
        fun onTaskSelected(task: Task)
    }

    inner class ProjectDetailTaskHolder(itemView: View) : BaseViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.adapter_tasks_project_detail, parent, false)

        val holder = ProjectDetailTaskHolder(view)
        holder.itemView.setOnClickListener {
            // The position is read at click time rather than captured at bind, so it stays correct
            // after rows shift; it is NO_POSITION while the row is being removed, and the tap is
            // then ignored.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) listener.onTaskSelected(getItem(position))
        }

        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only ProjectDetailTaskHolder rows are filled in; any other BaseViewHolder is left as
        // inflated.
        if (holder is ProjectDetailTaskHolder) {
            holder.itemView.tv_adapter_tasks_project_detail_name.text = getItem(position).name

            holder.itemView.tv_adapter_tasks_project_detail_start_date.text = getItem(position).startDate
            holder.itemView.tv_adapter_tasks_project_detail_priority.text = getItem(position).priority
        }
    }

    // Exposes ListAdapter's protected getItem to outside callers; an out-of-range position throws.
    fun getTask(position: Int): Task {
        return getItem(position)
    }
}
