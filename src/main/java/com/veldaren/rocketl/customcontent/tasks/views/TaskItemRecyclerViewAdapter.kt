/*
 * Binds the presenter's tasks to rows that pair a checkbox with an editable TaskView. Check
 * changes go to the presenter, and each row gets a text watcher. The presenter's mTasks list
 * supplies both the item count and the bound content. Rows are recycled, so each bind first
 * detaches the listeners left by the previous binding, using the view's tag to find the old
 * watcher.
 */
package com.veldaren.rocketl.customcontent.tasks.views

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id
import com.veldaren.rocketl.customcontent.tasks.TaskPresenterImpl
import com.veldaren.rocketl.util.Utils

class TaskItemRecyclerViewAdapter(val presenter: TaskPresenterImpl) :
    RecyclerView.Adapter<TaskItemRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_taskitem, parent, false)
        var holder = ViewHolder(v)
        // The click listener is attached once per holder at creation rather than on every bind,
        // and it is given both the holder and this adapter.
        holder.itemView.setOnClickListener(ItemClickListener(holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = presenter.mTasks[position]
        // Cleared first so that setting isChecked below does not fire the previous binding's
        // listener and report a change for the wrong task.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isCompleted
        holder.taskView.task = item
        holder.checkBox.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    Utils.trackEvent("task_completed")
                }
                // adapterPosition is read when the box is toggled, so the index follows the row's
                // current position even if items shifted after binding.
                presenter.changeComplete(isChecked, holder.adapterPosition)
            }

        })

        // The tag holds the watcher from the last bind, and removing it keeps a recycled view from
        // collecting one watcher per bind.
        var tag = holder.taskView.tag
        var textWatcher: TextWatcher? = null
        if (tag != null && tag is TextWatcher) {
            textWatcher = tag as TextWatcher
        }
        if (textWatcher != null) {
            holder.taskView.removeTextChangedListener(textWatcher)
        }

        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change posts a new runnable 700 ms later, wrapping this watcher.
                holder.taskView.postDelayed(OnTextChangedRunnable(this), 700)
            }


        }
        holder.taskView.addTextChangedListener(textWatcher)
        holder.taskView.tag = textWatcher
    }

    override fun getItemCount(): Int {
        return presenter.mTasks.size
    }

    inner class ViewHolder(private val mView: View) :
            RecyclerView.ViewHolder(mView) {

        val checkBox: CheckBox = mView.findViewById<CheckBox>(id.checkBox)
        val taskView: TaskView = mView.findViewById(id.taskView)

    }
}
