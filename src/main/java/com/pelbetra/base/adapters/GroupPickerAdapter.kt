/*
 * Shows a community's groups as a single-choice list: position 0 is a title row with a close
 * button, position 1 is a divider, and every later position is one group from items, offset by
 * two. The adapter never changes selectedId itself. A tap only reports the group through the
 * listener, and the checked mark follows whatever selectedId holds at the next bind. The three
 * translated words are fetched from the community once per adapter, using the context's locale.
 */
package com.pelbetra.base.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.R
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.Group
import com.pelbetra.base.utils.AndroidUtils
import com.pelbetra.base.utils.HumanNumbers
import com.pelbetra.base.views.RoundedSelectionViewHolder
import com.pelbetra.base.views.settings.SettingsDividerViewHolder
import com.pelbetra.base.views.settings.SettingsTitleViewHolder

class GroupPickerAdapter(
    val context: Context,
    val community: Community
) : BaseRecyclerAdapter<Group>() {

    /**
     * Callbacks for the two user actions: the header button calls close, and a tap on a group row
     * calls selectionChanged with that row's group.
     */
    interface Listener {
        fun close()
        fun selectionChanged(group: Group)
    }

    var listener: Listener? = null

    /**
     * Compared with each group's id on bind; while it is null no row is checked.
     */
    var selectedId: String? = null

    /**
     * Lazy, so the locale is read on the first header or group bind and the text is then kept for
     * this adapter's lifetime.
     */
    private val groupTranslation: String by lazy {
        val locale = AndroidUtils.getLocale(context)
        community.getTranslation("group", locale)
    }

    private val groupsTranslation: String by lazy {
        val locale = AndroidUtils.getLocale(context)
        community.getTranslation("groups", locale)
    }

    private val membersTranslation: String by lazy {
        val locale = AndroidUtils.getLocale(context)
        community.getTranslation("members", locale)
    }

    // Header and divider rows come before the groups
    override fun getItemCount(): Int {
        // With no groups the count is still 2, so the header and divider always show.
        return super.getItemCount() + 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_HEADER -> {
                SettingsTitleViewHolder.inflate(parent)
            }
            VIEW_DIVIDER -> {
                SettingsDividerViewHolder.inflate(parent)
            }
            VIEW_GROUP -> {
                RoundedSelectionViewHolder.inflate(parent)
            }
            else -> {
                // Not reached through getItemViewType, which returns only the three known types.
                throw IllegalArgumentException("Unsupported viewType: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SettingsTitleViewHolder -> {
                holder.setButtonIcon(R.drawable.ic_close_light)
                holder.setButtonCallback {
                    listener?.close()
                }
                // The title capitalises the first character of the singular word, while the
                // subtitle uses the singular and plural words as returned.
                holder.setTitle(
                    context.getString(
                        R.string.adapter_group_picker_title,
                        groupTranslation.replaceFirstChar { it.titlecase() }
                    )
                )
                val subtitle = context.getString(
                    R.string.adapter_group_picker_subtitle,
                    groupTranslation,
                    groupsTranslation
                )
                holder.setSubtitle(subtitle)
            }
            is SettingsDividerViewHolder -> {
                holder.setUp(20, 20)
            }
            is RoundedSelectionViewHolder -> {
                // Removes the two fixed rows: position 2 maps to items[0], position 3 to items[1].
                val group = items[position - 2]
                holder.setIcon(group.icon?.square)
                holder.setTitle(group.name)
                // The formatted user count and the translated word are joined with one space.
                holder.setSubtitle(HumanNumbers.format(group.usersCount) + " " + membersTranslation)
                // The null check stops a group with no id from matching a null selectedId and
                // showing as checked.
                holder.setChecked(group.id == selectedId && group.id != null)
                holder.setColor(group.color)
                holder.setClickListener {
                    listener?.selectionChanged(group)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Only positions 0 and 1 are fixed; every position from 2 on is a group row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                VIEW_HEADER
            }

            1 -> {
                VIEW_DIVIDER
            }

            else -> {
                VIEW_GROUP
            }
        }
    }

    companion object {
        private const val VIEW_HEADER = 0
        private const val VIEW_DIVIDER = 1
        private const val VIEW_GROUP = 2
    }
}
