package com.pelbetra.base.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.adapters.delegates.FeedBannerDelegate
import com.pelbetra.base.models.Community
import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post

/** The feed: a banner row on top (when there is a banner), then one row per post. */
class PostBannerAdapter(
    val context: Context?,
    val community: Community,
    val bannerListener: FeedBannerDelegate.BannerInteractionsListener,
    val postListener: PostInteractionListener
) : BaseRecyclerAdapter<Post>() {
    interface PostInteractionListener {
        fun onLiked(post: Post?, target: View?)
        fun onMenuClicked(post: Post?)
        fun onShareClicked(post: Post?)
    }

    var banner: FeedBanner? = null

    override fun sameItem(first: Post, second: Post) = first.id == second.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TODO("issue 4")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = TODO("issue 4")
}
