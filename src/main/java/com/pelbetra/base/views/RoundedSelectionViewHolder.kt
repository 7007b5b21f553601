/*
 * Holds one selectable row in a RecyclerView, and each setter updates one part of the inflated
 * binding when the adapter binds the row. The icon area shows either an image that Glide loads
 * from a URL or, when the URL is null or empty, the title's first letter, so setTitle also
 * supplies that fallback letter. setColor paints the icon background and picks a letter colour
 * that stays readable on it.
 */
package com.pelbetra.base.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelbetra.base.databinding.ViewHolderRoundedSelectionBinding
import com.pelbetra.base.utils.ColorUtils

/** A selectable row: rounded icon (or the title's initial), title, subtitle and a radio button. */
class RoundedSelectionViewHolder(val binding: ViewHolderRoundedSelectionBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates without attaching to the parent, since RecyclerView adds the row itself.
         */
        fun inflate(parent: ViewGroup) =
            RoundedSelectionViewHolder(ViewHolderRoundedSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun setIcon(url: String?) {
        // Image and letter never show together: a null or empty URL hides the image and shows the
        // letter, and any other URL does the reverse and starts the Glide load.
        binding.iconImg.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.iconText.visibility = if (url.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (!url.isNullOrEmpty()) Glide.with(binding.iconImg.context).load(url).into(binding.iconImg)
    }

    fun setTitle(title: String?) {
        binding.title.text = title
        // Example: "hikers" gives "H", an empty title gives an empty letter, and a null title
        // gives null.
        binding.iconText.text = title?.take(1)?.uppercase()
    }

    fun setSubtitle(subtitle: String?) {
        binding.subtitle.text = subtitle
    }

    fun setChecked(checked: Boolean) {
        binding.selection.isChecked = checked
    }

    fun setColor(color: Int) {
        binding.iconContainer.setBackgroundColor(color)
        binding.iconText.setTextColor(ColorUtils.getTextColorForBackground(color))
    }

    /**
     * Replaces any earlier listener on the whole row, so a rebound row calls only the newest
     * callback.
     */
    fun setClickListener(listener: () -> Unit) {
        itemView.setOnClickListener { listener() }
    }
}
