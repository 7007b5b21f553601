/*
 * Shows a feed of posts under an optional banner row. The banner takes position 0 only while
 * `banner` is set, so every post position is shifted by `offset`; the item list itself never holds
 * the banner. The row type comes from the position, and holders are built per type. Binding
 * dispatches on the holder's class, handing banner rows to FeedBannerDelegate and post rows to
 * bindPost. Taps go to the two listeners along with the post or banner bound to that row.
 */
package com.pelbetra.base.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelbetra.base.R
import com.pelbetra.base.adapters.delegates.FeedBannerDelegate
import com.pelbetra.base.databinding.ViewHolderPostBinding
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

    private val bannerDelegate = FeedBannerDelegate(bannerListener)

    var banner: FeedBanner? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is 1 while a banner is set. For example, a banner and 3 posts give 4 rows, and position
     * 2 binds items[2 - 1], the second post.
     */
    private val offset get() = if (banner != null) 1 else 0

    /**
     * Posts match by id, so the base update and remove find a post even when given a fresh copy of
     * it.
     */
    override fun sameItem(first: Post, second: Post) = first.id == second.id

    override fun getItemCount() = items.size + offset

    override fun getItemViewType(position: Int) = if (position < offset) BANNER else POST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == BANNER) bannerDelegate.onCreateViewHolder(parent)
        else PostHolder(ViewHolderPostBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedBannerDelegate.ViewHolder -> bannerDelegate.onBindViewHolder(holder, banner)
            is PostHolder -> bindPost(holder.binding, items[position - offset])
        }
    }

    private fun bindPost(binding: ViewHolderPostBinding, post: Post) {
        val res = binding.root.resources
        binding.viewHolderPostAuthor.text = post.user?.namedDisplay
        binding.viewHolderPostGroup.text = post.group?.name
        binding.viewHolderPostGroup.visibility = if (post.group == null) View.GONE else View.VISIBLE
        // Keeps the label of each true flag in this fixed order and joins the labels with " · ".
        // With no flag true the text is empty and the row is hidden.
        val flags = listOfNotNull(
            R.string.view_holder_post_featured.takeIf { post.featured },
            R.string.view_holder_post_live.takeIf { post.live },
            R.string.view_holder_post_subscribed.takeIf { post.subscribed },
            R.string.view_holder_post_flagged.takeIf { post.flagged }
        ).joinToString(" · ") { res.getString(it) }
        binding.viewHolderPostFlags.text = flags
        binding.viewHolderPostFlags.visibility = if (flags.isEmpty()) View.GONE else View.VISIBLE
        binding.viewHolderPostTitle.text = post.title
        binding.viewHolderPostTitle.visibility = if (post.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.viewHolderPostBody.text = post.body
        // hasUserLike drives both the label and its color: the community accent when liked, gray
        // otherwise.
        binding.viewHolderPostLike.setText(if (post.hasUserLike()) R.string.view_holder_post_liked else R.string.view_holder_post_like)
        binding.viewHolderPostLike.setTextColor(if (post.hasUserLike()) community.accentColor else Color.GRAY)
        binding.viewHolderPostLikes.text = res.getString(R.string.view_holder_post_likes, post.likesCount)
        // These lambdas capture this row's post; rebinding the holder to another post replaces
        // them.
        binding.viewHolderPostLike.setOnClickListener { postListener.onLiked(post, it) }
        binding.viewHolderPostShare.setOnClickListener { postListener.onShareClicked(post) }
        binding.viewHolderPostMenu.setOnClickListener { postListener.onMenuClicked(post) }
    }

    class PostHolder(val binding: ViewHolderPostBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val BANNER = 0
        private const val POST = 1
    }
}
