package com.pelbetra.base.views.touchhelpers

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.adapters.CreateAdapter

/** Dragging reorders the create screen's media files. */
class CreateDragCallback(val adapter: CreateAdapter) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = TODO("issue 5")

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = TODO("issue 5")

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
