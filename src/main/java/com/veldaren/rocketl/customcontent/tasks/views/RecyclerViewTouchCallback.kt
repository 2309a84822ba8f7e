package com.veldaren.rocketl.customcontent.tasks.views

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drags and swipes of the task list: a drag moves a task to another place in the list, a swipe
 * archives it. [dragDirs] and [swipeDirs] hold for a row at rest, [activeDragDirs] and
 * [activeSwipeDirs] for the row being dragged or swiped.
 */
class RecyclerViewTouchCallback(
    private val recyclerView: RecyclerView,
    private val dragDirs: Int,
    private val swipeDirs: Int,
    private val activeDragDirs: Int,
    private val activeSwipeDirs: Int,
    private val fragment: TaskItemFragment
) : ItemTouchHelper.Callback() {

    private var active: RecyclerView.ViewHolder? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder === active) makeMovementFlags(activeDragDirs, activeSwipeDirs) else makeMovementFlags(dragDirs, swipeDirs)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        active = viewHolder
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        fragment.presenter.changePosition(viewHolder.adapterPosition, target.adapterPosition)
        this.recyclerView.adapter?.notifyItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        fragment.presenter.archiveTask(viewHolder.adapterPosition)
    }
}
