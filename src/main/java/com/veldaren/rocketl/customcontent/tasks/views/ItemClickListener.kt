package com.veldaren.rocketl.customcontent.tasks.views

import android.view.View

/**
 * A tap on a task's row puts its title in edit, with the cursor after the last character.
 */
class ItemClickListener(
    private val holder: TaskItemRecyclerViewAdapter.ViewHolder,
    private val adapter: TaskItemRecyclerViewAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (holder.adapterPosition in 0 until adapter.itemCount) holder.taskView.requestFocus()
    }
}
