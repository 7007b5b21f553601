/*
 * Lets the feed screen receive banner changes and single or batched post inserts, updates and
 * removals; the implementing view applies each change.
 */
package com.pelbetra.base.fragments

import com.pelbetra.base.models.FeedBanner
import com.pelbetra.base.models.Post

/** What FeedPresenter changes on the feed screen. */
interface FeedFragmentContract {
    fun bannerLoaded(banner: FeedBanner)
    fun bannerDismissed()
    fun insertPost(post: Post, index: Int)
    fun insertPosts(posts: List<Post>, isRefresh: Boolean)
    fun updatePost(post: Post)
    fun updatePosts(posts: List<Post>)
    fun removePost(post: Post)
}
