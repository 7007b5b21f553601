/*
 * Builds and binds the feed's banner row for PostBannerAdapter. Binding shows the banner's title
 * and wires two listeners that capture the banner given at bind time. A null banner leaves the
 * title empty and is passed on as null.
 */
package com.pelbetra.base.adapters.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.databinding.ViewHolderFeedBannerBinding
import com.pelbetra.base.models.FeedBanner

/** The feed's banner row: a tap opens it, the close button dismisses it. */
class FeedBannerDelegate(val listener: BannerInteractionsListener) {
    interface BannerInteractionsListener {
        fun onBannerClick(banner: FeedBanner?)
        /**
         * Receives the tapped close button as well as the banner.
         */
        fun onBannerDismiss(view: View?, banner: FeedBanner?)
    }

    class ViewHolder(val binding: ViewHolderFeedBannerBinding) : RecyclerView.ViewHolder(binding.root)

    fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(ViewHolderFeedBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun onBindViewHolder(holder: ViewHolder, banner: FeedBanner?) {
        holder.binding.viewHolderFeedBannerTitle.text = banner?.title
        holder.binding.root.setOnClickListener { listener.onBannerClick(banner) }
        holder.binding.viewHolderFeedBannerDismiss.setOnClickListener { listener.onBannerDismiss(it, banner) }
    }
}
