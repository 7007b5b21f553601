/*
 * Holds a RecyclerView row for a settings title, an optional subtitle and a corner image button,
 * each set by its own method when the row is bound.
 */
package com.pelbetra.base.views.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.databinding.ViewHolderSettingsTitleBinding

/** A screen title row with a subtitle and a corner button. */
class SettingsTitleViewHolder(val binding: ViewHolderSettingsTitleBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun inflate(parent: ViewGroup) =
            SettingsTitleViewHolder(ViewHolderSettingsTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setButtonIcon(resource: Int) = binding.viewHolderSettingsTitleButton.setImageResource(resource)

    /**
     * Replaces any earlier click listener, so a rebound row calls only the newest callback.
     */
    fun setButtonCallback(callback: () -> Unit) = binding.viewHolderSettingsTitleButton.setOnClickListener { callback() }

    fun setTitle(title: String?) {
        // Unlike the subtitle, the title stays visible when it is null or empty.
        binding.viewHolderSettingsTitleTitle.text = title
    }

    fun setSubtitle(subtitle: String?) {
        binding.viewHolderSettingsTitleSubtitle.text = subtitle
        // A null or empty subtitle hides the line so the row collapses to the title, and any text
        // shows it again.
        binding.viewHolderSettingsTitleSubtitle.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
