package com.pelbetra.base.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.adapters.delegates.AbstractCreateDelegate
import com.pelbetra.base.models.CreateItem
import com.pelbetra.base.views.CreateHeaderView
import java.io.File

/** The create screen: the header (title and text) on top, then the picked media files. */
class CreateAdapter(
    val context: Context,
    val listener: AbstractCreateDelegate.Listener,
    val header: CreateHeaderView
) : BaseRecyclerAdapter<CreateItem>() {
    val postableItems: List<File>
        get() = items.map { it.file }

    fun addAll(files: List<File>, addingMore: Boolean): Unit = TODO("issue 5")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("issue 5")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("issue 5")
}
