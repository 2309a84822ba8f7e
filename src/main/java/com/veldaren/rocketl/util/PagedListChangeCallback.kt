package com.veldaren.rocketl.util

import androidx.paging.PagedList

/**
 * Hands each change of a paged list, whatever its positions, to one action. For adapters whose
 * rows of their own shift the list's positions, so that they bind all rows again.
 */
class PagedListChangeCallback(private val changed: () -> Unit) : PagedList.Callback() {
    /** Moves from the adapter's previous list to its current one, whose coming is a change too. */
    fun follow(previousList: PagedList<*>?, currentList: PagedList<*>?) {
        previousList?.removeWeakCallback(this)
        currentList?.addWeakCallback(null, this)
        changed()
    }

    override fun onChanged(position: Int, count: Int) = changed()
    override fun onInserted(position: Int, count: Int) = changed()
    override fun onRemoved(position: Int, count: Int) = changed()
}
