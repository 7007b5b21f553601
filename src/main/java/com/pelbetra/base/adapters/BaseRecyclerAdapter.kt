package com.pelbetra.base.adapters

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over `items`; an item is found again by `sameItem` (its id where it has one). */
abstract class BaseRecyclerAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<T> = ArrayList()

    protected open fun sameItem(first: T, second: T): Boolean = first == second

    fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    fun add(item: T) = add(items.size, item)

    fun add(index: Int, item: T) {
        items.add(index.coerceIn(0, items.size), item)
        notifyDataSetChanged()
    }

    fun addAll(list: List<T>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Replaces the item with the same id; an unknown item is ignored. */
    fun update(item: T) = updateAll(listOf(item))

    fun updateAll(list: List<T>) {
        list.forEach { item ->
            val index = items.indexOfFirst { sameItem(it, item) }
            if (index >= 0) items[index] = item
        }
        notifyDataSetChanged()
    }

    fun remove(item: T) {
        items.removeAll { sameItem(it, item) }
        notifyDataSetChanged()
    }
}
