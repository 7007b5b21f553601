/*
 * Lists users in a sheet for multi-selection, with the picked ids kept in a set inside the
 * adapter. Each row shows the user's avatar with presence, a name coloured with the community
 * accent, the username and a radio button. Users who cannot be direct messaged are dimmed, lose
 * the button and ignore taps. A tap toggles the user's id, sets the button directly without a
 * rebind, and then calls the listener.
 */
package com.pelbetra.base.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.R
import com.pelbetra.base.databinding.ViewHolderUserPickerViewBinding
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.User
import com.pelbetra.base.utils.realtime.PresenceClient
import com.pelbetra.base.views.ChatUserView

class UserPickerSheetAdapter(
    val context: Context,
    val presence: PresenceClient,
    community: Community,
    val currentUser: User,
    val listener: InteractionListener
) : BaseRecyclerAdapter<User>() {

    /**
     * On every accepted tap, either onUserPicked or onUserUnpicked is called first, followed by
     * onSelectionUpdated.
     */
    interface InteractionListener {
        fun onUserPicked(user: User)
        fun onUserUnpicked(user: User)
        fun onSelectionUpdated()
    }

    /**
     * A hash set, so an id is held at most once; it outlives rebinding, and the adapter never
     * clears it.
     */
    private val pickedIds: MutableSet<String> = hashSetOf()

    /**
     * Returns the same set behind a read-only type, so it reflects later picks.
     */
    val pickedUserIds: Collection<String>
        get() = pickedIds

    /**
     * Read once from the community when the adapter is built.
     */
    private var color = community.accentColor

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder.inflate(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = getItem(position)
        val viewHolder = holder as ViewHolder
        // A null item returns before any view is set, so the recycled holder keeps its earlier
        // content.
        user ?: return
        viewHolder.user.setUp(
            user,
            presence.isPresent(user.id),
            user.canDirectMessage()
        )
        viewHolder.name.text = user.getNamedColorDisplay(color)
        // Holders are recycled, so the checked state is restored from pickedIds on every bind.
        viewHolder.button.isChecked = pickedIds.contains(user.id)
        if (user.canDirectMessage()) {
            viewHolder.username.text = user.usernameDisplay
            viewHolder.button.isVisible = true
        } else {
            viewHolder.username.text = context.getString(
                R.string.adapter_user_picker_sheet_dm_unavailable,
                user.usernameDisplay
            )
            viewHolder.button.isVisible = false
        }
        listOf(viewHolder.user, viewHolder.name, viewHolder.username).forEach {
            // Full opacity for users who can be messaged, 0.6 for those who cannot.
            it.alpha = if (user.canDirectMessage()) {
                 1f
            } else {
                0.6f
            }
        }
        // One listener serves all five views, so a tap anywhere in the row toggles the user the
        // same way.
        val clickListener = View.OnClickListener {
            // Checked again at tap time because the itemView and labels stay clickable even when
            // the button is hidden.
            if (!user.canDirectMessage()) {
                return@OnClickListener
            }
            // Toggles the id and sets the button directly rather than requesting a rebind.
            if (pickedIds.contains(user.id)) {
                pickedIds.remove(user.id)
                viewHolder.button.isChecked = false
                listener.onUserUnpicked(user)
            } else {
                pickedIds.add(user.id)
                viewHolder.button.isChecked = true
                listener.onUserPicked(user)
            }
            listener.onSelectionUpdated()
        }
        viewHolder.user.setOnClickListener(clickListener)
        viewHolder.name.setOnClickListener(clickListener)
        viewHolder.username.setOnClickListener(clickListener)
        viewHolder.button.setOnClickListener(clickListener)
        viewHolder.itemView.setOnClickListener(clickListener)
    }

    /**
     * Holds the bound views so onBindViewHolder can reach them without further lookups.
     */
    class ViewHolder(private val binding: ViewHolderUserPickerViewBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            fun inflate(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToParent is false because RecyclerView attaches the row itself.
                val binding = ViewHolderUserPickerViewBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
        val user: ChatUserView = binding.viewUserPickerSheetIcon
        val name: AppCompatTextView = binding.viewUserPickerSheetName
        val username: AppCompatTextView = binding.viewUserPickerSheetUsername
        val button: AppCompatRadioButton = binding.viewUserPickerSheetButton
    }
}
