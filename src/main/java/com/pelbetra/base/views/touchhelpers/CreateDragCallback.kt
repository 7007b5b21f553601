/*
 * Lets rows of the create screen's list be dragged up or down and applies each move to the
 * adapter's items; rows can't be swiped. Adapter position 0 is a header, so an item's index in the
 * list is its adapter position minus one.
 */
package com.pelbetra.base.views.touchhelpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.adapters.CreateAdapter
import java.util.Collections

/** Dragging reorders the create screen's media files. */
class CreateDragCallback(val adapter: CreateAdapter) : ItemTouchHelper.Callback() {
    /**
     * The header and rows without a position get no flags, so they can't be picked up.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder.adapterPosition > 0) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

    /** Row 0 is the header; a file row moves among the file rows only. */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        // Refuses moves from or onto the header, and positions of -1 for rows that are gone.
        if (from < 1 || to < 1) return false
        // Example: dragging position 3 onto position 2 swaps items 2 and 1.
        Collections.swap(adapter.items, from - 1, to - 1)
        adapter.notifyItemMoved(from, to)
        return true
    }

    /**
     * Swipe flags are 0, so ItemTouchHelper never calls this.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
