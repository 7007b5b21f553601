/*
 * Lists users as @mention suggestions in BaseRecyclerAdapter's items. Each row shows the user's
 * name in `color`, two spaces, then the username display, and a tap passes that user to onPick.
 */
package com.pelbetra.base.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.databinding.ViewHolderAutocompleteBinding
import com.pelbetra.base.models.User

/** @mention suggestions under the create screen's text. */
class AutocompleteAdapter(val context: Context, val color: Int) : BaseRecyclerAdapter<User>() {
    class ViewHolder(val binding: ViewHolderAutocompleteBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    var onPick: ((User) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(ViewHolderAutocompleteBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = items[position]
        (holder as ViewHolder).binding.viewHolderAutocompleteName.text = TextUtils.concat(user.getNamedColorDisplay(color), "  ", user.usernameDisplay)
        // Set on every bind, so the listener refers to the user now bound to this row.
        holder.itemView.setOnClickListener { onPick?.invoke(user) }
    }
}
