/*
 * Holds a RecyclerView row with a divider line whose top and bottom margins are set from dp values
 * each time the row is bound.
 */
package com.pelbetra.base.views.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.databinding.ViewHolderSettingsDividerBinding
import com.pelbetra.base.utils.AndroidUtils

/** A thin line between rows. */
class SettingsDividerViewHolder(val binding: ViewHolderSettingsDividerBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun inflate(parent: ViewGroup) =
            SettingsDividerViewHolder(ViewHolderSettingsDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /** Margins above and below the line, in dp. */
    fun setUp(top: Int, bottom: Int) {
        (binding.viewHolderSettingsDividerLine.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Example: setUp(8, 0) turns 8 dp into pixels for the top margin and removes the
            // bottom spacing; the existing params object is changed in place.
            topMargin = AndroidUtils.dpToPx(top)
            bottomMargin = AndroidUtils.dpToPx(bottom)
        }
        // Changing the margins in place does not trigger a layout pass, so this request is what
        // applies them.
        binding.viewHolderSettingsDividerLine.requestLayout()
    }
}
