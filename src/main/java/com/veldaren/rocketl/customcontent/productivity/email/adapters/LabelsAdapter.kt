/*
 * Lists label names, highlights the one the user taps and reports it to a listener. Selection is
 * held two ways: selectedPosition, so that rebinding paints the right row, and lastSelectedItem,
 * the view to reset on the next tap. clearLastSelectedItem drops the selection from outside.
 */
package com.veldaren.rocketl.customcontent.productivity.email.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mobi.sportshub.R
import com.veldaren.rocketl.R.id

class LabelsAdapter(val labels: MutableList<String>, val listener: OnLabelSelectedListener) : RecyclerView.Adapter<LabelsAdapter.LabelViewHolder>() {
    var lastSelectedItem: View? = null
    private var selectedPosition = RecyclerView.NO_POSITION
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_fragment_email_inbox_nav_item, parent, false)
        val holder = LabelViewHolder(v)
        holder.itemView.setOnClickListener {
            // A holder that is being removed or is not yet laid out has no position, so the tap is
            // ignored.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Example: tapping row 2 after row 0 resets row 0's background, highlights row 2,
            // stores position 2 and sends labels[2] to the listener.
            lastSelectedItem?.setBackgroundResource(R.drawable.label_normal_bg)
            v.setBackgroundResource(R.drawable.label_selected_bg)
            lastSelectedItem = v
            selectedPosition = holder.adapterPosition
            listener.onLabelSelected(labels[holder.adapterPosition])
        }
        return holder
    }

    override fun getItemCount(): Int {
        return labels.size
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val label = labels[position]
        holder.labelName.text = label
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.label_selected_bg)
            // Rebinding the selected row also makes its view the one that the next tap resets.
            lastSelectedItem = holder.itemView
        } else {
            holder.itemView.setBackgroundResource(R.drawable.label_normal_bg)
        }
    }

    fun clearLastSelectedItem() {
        lastSelectedItem?.setBackgroundResource(R.drawable.label_normal_bg)
        selectedPosition = RecyclerView.NO_POSITION
    }

    inner class LabelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val labelName = view.findViewById<TextView>(id.tv_adapter_fragment_email_nav_item_name)
    }

    interface OnLabelSelectedListener {
        fun onLabelSelected(label: String)
    }
}
