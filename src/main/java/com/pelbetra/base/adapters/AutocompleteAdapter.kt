package com.pelbetra.base.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.models.User

/** @mention suggestions under the create screen's text. */
class AutocompleteAdapter(val context: Context, val color: Int) : BaseRecyclerAdapter<User>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("issue 5")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("issue 5")
}
