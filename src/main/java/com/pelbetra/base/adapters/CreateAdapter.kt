/*
 * Lists the create screen's rows: first one header view supplied by the caller, then one row per
 * picked file, but only when there are two or more. The header is a single shared view wrapped in
 * a holder at creation. Binding gives the header the file when exactly one is picked. A remove
 * button reports its row's CreateItem to the listener.
 */
package com.pelbetra.base.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelbetra.base.adapters.delegates.AbstractCreateDelegate
import com.pelbetra.base.databinding.ViewHolderCreateMediaBinding
import com.pelbetra.base.models.CreateItem
import com.pelbetra.base.views.CreateHeaderView
import java.io.File

/** The create screen: the header (title and text) on top, then the picked media files. */
class CreateAdapter(
    val context: Context,
    val listener: AbstractCreateDelegate.Listener,
    val header: CreateHeaderView
) : BaseRecyclerAdapter<CreateItem>() {
    class MediaViewHolder(val binding: ViewHolderCreateMediaBinding) : RecyclerView.ViewHolder(binding.root)

    val postableItems: List<File>
        get() = items.map { it.file }

    /** Without addingMore the files replace the earlier ones. */
    fun addAll(files: List<File>, addingMore: Boolean) {
        // Clears the list without notifying; the base addAll below notifies once for both steps.
        if (!addingMore) items.clear()
        addAll(files.map { CreateItem(it) })
    }

    /** A single file shows in the header's preview, several in rows of their own. */
    override fun getItemCount(): Int = 1 + if (items.size == 1) 0 else items.size

    override fun getItemViewType(position: Int): Int = if (position == 0) HEADER else MEDIA

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MEDIA) return MediaViewHolder(ViewHolderCreateMediaBinding.inflate(LayoutInflater.from(context), parent, false))
        header.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(header) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MediaViewHolder) {
            // singleOrNull gives the file only when exactly one is picked; with none or several,
            // the header preview gets null.
            header.item = items.singleOrNull()
            return
        }
        // Row 0 is the header, so media row 1 shows items[0]. For example, 3 files give 4 rows and
        // row 3 shows items[2].
        val item = items[position - 1]
        holder.binding.viewHolderCreateMediaName.text = item.file.name
        Glide.with(context).load(item.file).into(holder.binding.viewHolderCreateMediaImage)
        holder.binding.viewHolderCreateMediaRemove.setOnClickListener { listener.remove(item) }
    }

    companion object {
        private const val HEADER = 0
        private const val MEDIA = 1
    }
}
